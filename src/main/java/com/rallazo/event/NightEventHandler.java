/*
 * Speeds up overworld time and runs two scripted nights. On each server tick it adds
 * DAY_CYCLE_EXTRA_TICKS_PER_TICK to a fractional accumulator and advances day time by its whole
 * part. Once every 20 server ticks it checks AberrationSavedData: on day 0's night it sends the
 * three warning messages, and on day 1's night, if the warning ran, it sends the arrival message
 * and 80 ticks later moves an aberration near a random player. Flags in the saved data let each
 * night fire once, and TickScheduler staggers the steps.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.data.AberrationSavedData;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.NightMessagePacket;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "aberration")
public class NightEventHandler {

    /**
     * Carries the fractional leftover between ticks. It is a static field that the shown code
     * never saves. Example: a rate of 0.25 adds one extra day-time tick every 4 server ticks.
     */
    private static double dayAccumulator = 0.0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerLevel overworld = server.m_129783_();

        dayAccumulator += AberrationConstants.DAY_CYCLE_EXTRA_TICKS_PER_TICK;
        if (dayAccumulator >= 1.0) {
            int extra = (int) dayAccumulator;
            dayAccumulator -= extra;
            overworld.m_8615_(overworld.m_46468_() + extra);
        }

        // Time speeds up on every tick, but the night checks run only on server ticks that are
        // multiples of 20.
        if (server.m_129921_() % 20 != 0) return;

        AberrationSavedData data = AberrationSavedData.get(overworld);
        // Example: a day time of 37,500 gives time 13,500 and day 1, which falls in the night
        // window [13,000, 23,000) and so counts as night 2.
        long time = overworld.m_46468_() % 24000L;
        long day   = overworld.m_46468_() / 24000L;
        boolean isNight = time >= 13_000 && time < 23_000;

        // Night 1 fires only while day is 0. If the world is already past day 0 when this runs,
        // the warning never fires, and the arrival, which requires it, never fires either.
        if (isNight && day == 0 && !data.isNight1WarningDone()) {
            // The flag is set before the messages go out, so the check a second later cannot start
            // them again.
            data.markNight1WarningDone();
            triggerNight1Warning(overworld);
        } else if (isNight && day == 1 && data.isNight1WarningDone() && !data.isNight2ArrivalDone()) {
            data.markNight2ArrivalDone();
            triggerNight2Arrival(overworld);
        }
    }

    // ── Night 1 — Three messages, each starting as the previous one ends ──────

    private static void triggerNight1Warning(ServerLevel level) {
        // Message 1
        broadcast(level, "This is not a simulation.", AberrationConstants.NIGHT1_MSG1_DURATION_TICKS, 1);

        // Message 2 — right after message 1 (40 ticks)
        TickScheduler.schedule(AberrationConstants.NIGHT1_MSG2_DELAY_TICKS, () ->
                broadcast(level, "Next night a demonic creature will appear soon.",
                        AberrationConstants.NIGHT1_MSG2_DURATION_TICKS, 2));

        // Message 3 — right after message 2 (40 + 80 = 120 ticks)
        TickScheduler.schedule(120, () ->
                broadcast(level, "Hide. Do not make noise. Lock the windows and lock your doors.",
                        AberrationConstants.NIGHT1_MSG3_DURATION_TICKS, 3));
    }

    // ── Night 2 — Single message, then bring the aberration near ─────────────

    private static void triggerNight2Arrival(ServerLevel level) {
        // The last argument picks the voice line sent with the packet: 1 to 3 for night 1's
        // messages and 4 for this one.
        broadcast(level, "He is here.", AberrationConstants.NIGHT2_MSG_DURATION_TICKS, 4);
        TickScheduler.schedule(80, () -> bringAberrationNear(level));
    }

    /**
     * Sends one NightMessagePacket per player in this level, carrying the text, its duration and
     * the voice line number.
     */
    private static void broadcast(ServerLevel level, String text, int durationTicks, int voiceLine) {
        for (ServerPlayer p : level.m_6907_()) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new NightMessagePacket(text, durationTicks, voiceLine));
        }
    }

    /**
     * Loads the chunk at the saved last-known position so an aberration there can be found, then
     * searches a world-sized box and moves the first aberration found. It lands at a random angle
     * between the MIN and MAX arrival distances from a random player, on the surface. If none is
     * found but a saved position exists, it retries every 20 ticks with no limit; with no saved
     * position it gives up.
     */
    private static void bringAberrationNear(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;

        AberrationSavedData data = AberrationSavedData.get(level);
        if (data.hasLastKnownPos()) {
            // Flooring before the shift by 4 gives the correct chunk for negative coordinates: x
            // -0.5 floors to -1, which is chunk -1, while a plain cast would give chunk 0.
            int cx = (int) Math.floor(data.getLastKnownX()) >> 4;
            int cz = (int) Math.floor(data.getLastKnownZ()) >> 4;
            level.m_6325_(cx, cz);
        }

        AABB world = new AABB(-30_000_000, -128, -30_000_000, 30_000_000, 512, 30_000_000);
        List<AberrationEntity> found = level.m_45976_(AberrationEntity.class, world);

        if (!found.isEmpty()) {
            // Only the first aberration the search returns is moved, even when there are several.
            AberrationEntity aberration = found.get(0);
            Player target = players.get(level.m_213780_().m_188503_(players.size()));
            RandomSource random = level.m_213780_();
            double angle = random.m_188500_() * Math.PI * 2;
            // Example: a minimum of 20, a maximum of 40 and a draw of 0.5 give 20 + 0.5 × 20 = 30
            // blocks.
            double dist = AberrationConstants.NIGHT2_ARRIVAL_MIN_DISTANCE
                        + random.m_188500_() * (AberrationConstants.NIGHT2_ARRIVAL_MAX_DISTANCE
                            - AberrationConstants.NIGHT2_ARRIVAL_MIN_DISTANCE);
            double x = target.m_20185_() + Math.cos(angle) * dist;
            double z = target.m_20189_() + Math.sin(angle) * dist;
            // The destination chunk is loaded before the height is read, so the heightmap lookup
            // reflects that column's terrain.
            level.m_6325_((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
            // The height is the top of the column's motion-blocking blocks with leaves ignored, so
            // the aberration is placed on that surface.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (int) Math.floor(x), (int) Math.floor(z));
            aberration.m_6021_(x, y, z);
        } else if (data.hasLastKnownPos()) {
            // A saved position suggests the aberration exists but was not found, so the search is
            // tried again every 20 ticks.
            TickScheduler.schedule(20, () -> bringAberrationNear(level));
        }
    }
}
