// Stand-in for Forge's server chat event.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String message;

    public ServerChatEvent(ServerPlayer player, String message) { this.player = player; this.message = message; }

    public ServerPlayer getPlayer() { return player; }
    public String getMessage() { return message; }
}
