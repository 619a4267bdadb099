/*
 * Runs a timed sequence for all players in the level when an aberration dies. At the moment of
 * death it shows dots on each player's action bar and clears tagged blocks around every player.
 * 100 ticks later TickScheduler runs beginEffectsPhase, which sends each player a
 * DeathSequencePacket, applies two effects for DEATH_EFFECTS_TICKS and starts tickCountdown. The
 * countdown reschedules itself every 20 ticks, so every later step depends on TickScheduler
 * running its queued tasks.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.network.DeathSequencePacket;
import com.rallazo.network.NetworkHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "aberration")
public class DeathSequenceHandler {

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AberrationEntity aberration)) return;
        if (!(aberration.m_9236_() instanceof ServerLevel level)) return;

        // The three silent dots at the moment of death
        for (ServerPlayer p : level.m_6907_()) {
            // The true flag sends the text to the action bar instead of chat.
            p.m_5661_(
                    Component.m_237113_("...")
                            .m_130938_(s -> s.m_178520_(-3407872)),
                    true);
        }

        // Remove the trees around every player instantly when the monster dies
        removeAllTrees(level);

        // After 5 seconds (100 ticks): send climax packet to every player
        TickScheduler.schedule(100, () -> beginEffectsPhase(level));
    }

    /**
     * The level's player list is read when this task runs, not when the death happened. Players
     * who joined during the 100 ticks get the packet and effects, and players who left do not.
     */
    private static void beginEffectsPhase(ServerLevel level) {
        for (ServerPlayer p : level.m_6907_()) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new DeathSequencePacket()
            );
            // Both effects use amplifier 0 with the ambient and visible flags false, so no
            // particles show. They last exactly as long as the countdown started below.
            p.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                    AberrationConstants.DEATH_EFFECTS_TICKS, 0, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                    AberrationConstants.DEATH_EFFECTS_TICKS, 0, false, false));
        }
        // Start the 28-second countdown in red
        tickCountdown(level, AberrationConstants.DEATH_EFFECTS_TICKS);
    }

    /**
     * Shows the remaining whole seconds as mm:ss, then schedules itself 20 ticks later with 20
     * fewer ticks. It stops once ticksLeft is zero or below. Example: 560 ticks shows 00:28, then
     * 00:27, and so on down to 00:01 at 20 ticks; the next call gets 0 and returns without showing
     * anything.
     */
    private static void tickCountdown(ServerLevel level, int ticksLeft) {
        if (ticksLeft <= 0) return;
        int seconds = ticksLeft / 20;
        String mmss = String.format("%02d:%02d", seconds / 60, seconds % 60);
        for (ServerPlayer p : level.m_6907_()) {
            p.m_5661_(
                    Component.m_237113_(mmss)
                            .m_130938_(s -> s.m_178520_(-3407872)),
                    true);
        }
        TickScheduler.schedule(20, () -> tickCountdown(level, ticksLeft - 20));
    }

    /**
     * For each player, scans a square of (2 × radius + 1) columns per side around their block
     * position. Each column is read from minY up to but not including maxY, a band from 40 below
     * to 60 above m_5736_() clamped to the world's height limits. Any block carrying one of the
     * three tags is removed. A radius of 32 would mean 65 × 65 = 4225 columns and up to 100 block
     * reads each, per player.
     */
    private static void removeAllTrees(ServerLevel level) {
        final int radius = AberrationConstants.TREE_REMOVAL_RADIUS;
        int minY = Math.max(level.m_141937_(), level.m_5736_() - 40);
        int maxY = Math.min(level.m_151558_(), level.m_5736_() + 60);

        for (ServerPlayer player : level.m_6907_()) {
            int px = player.m_146903_();
            int pz = player.m_146907_();
            for (int x = px - radius; x <= px + radius; x++) {
                for (int z = pz - radius; z <= pz + radius; z++) {
                    // A column that fails this check at y 64 is skipped before any of its blocks
                    // are read. Only x and z vary, so one check covers the whole column.
                    if (!level.m_46805_(new BlockPos(x, 64, z))) continue;
                    for (int y = minY; y < maxY; y++) {
                        BlockPos bp = new BlockPos(x, y, z);
                        BlockState st = level.m_8055_(bp);
                        if (st.m_204336_(BlockTags.f_13106_)
                                || st.m_204336_(BlockTags.f_13035_)
                                || st.m_204336_(BlockTags.f_13104_)) {
                            // Where the squares of nearby players overlap, shared columns are
                            // scanned once per player. The later pass finds those blocks already
                            // removed.
                            level.m_7471_(bp, false);
                        }
                    }
                }
            }
        }
    }
}
