// Stand-in for Forge's server chat event.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only the sender, unlike Forge's event, which also holds the chat message.
 */
public class ServerChatEvent extends Event {
    private final ServerPlayer player;

    public ServerChatEvent(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
}
