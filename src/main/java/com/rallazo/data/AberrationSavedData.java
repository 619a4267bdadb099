/*
 * Keeps the Aberration's global progress in one server-wide record: a kill count with the set of
 * killed player UUIDs, three one-shot event flags and an optional last known position. Callers get
 * the single instance through get and change it only through the mutators, each of which ends with
 * m_77762_ after writing its fields. load and m_7176_ turn the whole record into and out of a
 * CompoundTag using matching key names.
 */
package com.rallazo.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists Aberration-wide state across world loads.
 * Stored on the Overworld but holds all global Aberration state.
 */
public class AberrationSavedData extends SavedData {

    private static final String KEY = "aberration_data";

    private int totalKills = 0;
    private final Set<UUID> killedPlayers = new HashSet<>();
    private boolean worldSpawnDone = false;
    private boolean night1WarningDone = false;
    private boolean night2ArrivalDone = false;
    private double lastKnownX = 0;
    private double lastKnownY = 0;
    private double lastKnownZ = 0;
    private boolean hasLastKnownPos = false;

    /**
     * Goes through the level's server to the m_129783_ level, so a call from any dimension returns
     * the same record stored under KEY. load is used when saved data exists, and the no-argument
     * constructor is used on first use.
     */
    public static AberrationSavedData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
                AberrationSavedData::load,
                AberrationSavedData::new,
                KEY
        );
    }

    // ---- Static load from NBT ----
    public static AberrationSavedData load(CompoundTag tag) {
        AberrationSavedData data = new AberrationSavedData();
        data.totalKills = tag.m_128451_("TotalKills");
        data.worldSpawnDone = tag.m_128471_("WorldSpawnDone");
        data.night1WarningDone = tag.m_128471_("Night1WarningDone");
        data.night2ArrivalDone = tag.m_128471_("Night2ArrivalDone");
        data.hasLastKnownPos = tag.m_128471_("HasLastKnownPos");
        data.lastKnownX = tag.m_128459_("LastKnownX");
        data.lastKnownY = tag.m_128459_("LastKnownY");
        data.lastKnownZ = tag.m_128459_("LastKnownZ");

        // Entries that fail UUID parsing are skipped one at a time, so a single bad string loses
        // only that player rather than the whole record.
        ListTag list = tag.m_128437_("KilledPlayers", 8);
        for (int i = 0; i < list.size(); i++) {
            try {
                data.killedPlayers.add(UUID.fromString(list.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {}
        }
        return data;
    }

    // ---- Save to NBT (SavedData method, not static) ----
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // These key names must stay identical to the ones read in load, because a renamed key
        // would no longer be found there.
        tag.m_128405_("TotalKills", totalKills);
        tag.m_128379_("WorldSpawnDone", worldSpawnDone);
        tag.m_128379_("Night1WarningDone", night1WarningDone);
        tag.m_128379_("Night2ArrivalDone", night2ArrivalDone);
        tag.m_128379_("HasLastKnownPos", hasLastKnownPos);
        tag.m_128347_("LastKnownX", lastKnownX);
        tag.m_128347_("LastKnownY", lastKnownY);
        tag.m_128347_("LastKnownZ", lastKnownZ);

        ListTag list = new ListTag();
        for (UUID uuid : killedPlayers) {
            list.add(StringTag.m_129297_(uuid.toString()));
        }
        tag.m_128365_("KilledPlayers", list);
        return tag;
    }

    // ---- Accessors ----

    public int getTotalKills() { return totalKills; }
    public boolean hasKilled(UUID playerUuid) { return killedPlayers.contains(playerUuid); }

    /**
     * The count and the set change independently. Killing the same player twice gives totalKills 2
     * but a set of size 1, so totalKills is not the number of distinct victims.
     */
    public void addKill(UUID playerUuid) {
        totalKills++;
        killedPlayers.add(playerUuid);
        this.m_77762_();
    }

    public boolean isWorldSpawnDone() { return worldSpawnDone; }
    public void markWorldSpawnDone() { worldSpawnDone = true; this.m_77762_(); }
    public boolean isNight1WarningDone() { return night1WarningDone; }
    public void markNight1WarningDone() { night1WarningDone = true; this.m_77762_(); }
    public boolean isNight2ArrivalDone() { return night2ArrivalDone; }
    public void markNight2ArrivalDone() { night2ArrivalDone = true; this.m_77762_(); }

    /**
     * hasLastKnownPos tells a real position apart from the zero defaults, since a recorded 0, 0, 0
     * and no record at all would otherwise look the same.
     */
    public void setLastKnownPos(double x, double y, double z) {
        lastKnownX = x; lastKnownY = y; lastKnownZ = z;
        hasLastKnownPos = true;
        this.m_77762_();
    }

    public boolean hasLastKnownPos() { return hasLastKnownPos; }
    public double getLastKnownX() { return lastKnownX; }
    public double getLastKnownY() { return lastKnownY; }
    public double getLastKnownZ() { return lastKnownZ; }
}
