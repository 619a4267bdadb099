package com.rallazo.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * All maps are static and keyed by player UUID, so state is shared across levels. An entry
 * persists until clear is called for that player.
 */
public class NoiseTracker {

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_YELLOW = 1;
    public static final int LEVEL_RED = 2;

    private record Entry(int level, int ticksLeft) {}

    private static final Map<UUID, Entry> LEVELS = new HashMap<>();
    private static final Map<UUID, Integer> MIC_LEVELS = new HashMap<>();
    // Last level pushed to a client — diff-gated to avoid sending a packet every tick.
    private static final Map<UUID, Integer> LAST_SYNCED = new HashMap<>();

    private NoiseTracker() {}

    // Records a noise level for the player that lasts for durationTicks.
    public static void reportNoise(ServerPlayer player, int level, int durationTicks) {
        UUID uuid = player.m_20148_();
        Entry current = LEVELS.get(uuid);
        // A weaker report during an active stronger one keeps the stronger level and takes the
        // longer timer. For example, RED with 30 ticks left plus YELLOW for 20 stays RED with 30.
        // An equal or stronger report replaces the entry, even with a shorter duration.
        if (current != null && level < current.level() && current.ticksLeft() > 0) {
            // Stronger source already active — just refresh its timer
            LEVELS.put(uuid, new Entry(current.level(), Math.max(current.ticksLeft(), durationTicks)));
        } else {
            LEVELS.put(uuid, new Entry(level, durationTicks));
        }
    }

    // Stores the client's reported mic level and, when non-zero, also reports it as noise.
    public static void reportMicLevel(ServerPlayer player, int level) {
        MIC_LEVELS.put(player.m_20148_(), level);
        if (level > 0) {
            reportNoise(player, level, 20); // 1-second duration
        }
    }

    // Called every server tick — decrement durations
    public static void tick() {
        // Entries are never removed here. They bottom out at 0 ticks, which getCurrentLevel reads
        // as LEVEL_NONE.
        LEVELS.replaceAll((uuid, entry) ->
            new Entry(entry.level(), Math.max(0, entry.ticksLeft() - 1)));
    }

    public static int getCurrentLevel(UUID playerUuid) {
        Entry entry = LEVELS.get(playerUuid);
        if (entry != null && entry.ticksLeft() > 0) return entry.level();
        return LEVEL_NONE;
    }

    public static void clear(UUID playerUuid) {
        LEVELS.remove(playerUuid);
        MIC_LEVELS.remove(playerUuid);
        LAST_SYNCED.remove(playerUuid);
    }

    /**
     * Push the player's current noise level to their client HUD.
     * Only fires when the value changes so idle players cost nothing.
     */
    public static void syncToOwner(ServerPlayer player) {
        int current = getCurrentLevel(player.m_20148_());
        Integer last = LAST_SYNCED.get(player.m_20148_());
        // The first call for a player always sends, even LEVEL_NONE, because no previous value is
        // stored. last is non-null before the unboxing compare.
        if (last == null || last != current) {
            LAST_SYNCED.put(player.m_20148_(), current);
            com.rallazo.network.NetworkHandler.CHANNEL.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                new com.rallazo.network.NoiseLevelSyncPacket(current));
        }
    }
}
