// Stand-in for Forge's block events.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent {
        private final Player player;
        public final BlockPos pos;

        public BreakEvent(BlockPos pos, Player player) { this.pos = pos; this.player = player; }

        public Player getPlayer() { return player; }
    }
}
