// Stand-in for Minecraft's ServerLevel: a server-side level with its players, saved data and forced chunks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    public final Set<ChunkPos> forcedChunks = new HashSet<>();
    /** This level's folder in the world folder; null for a world that is not saved. */
    public final java.nio.file.Path folder;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, int minY, int height, Block[] ground) {
        super(false, dimension, type, minY, height, ground);
        this.server = server;
        this.folder = server.worldDir == null ? null : server.worldDir.resolve(dimension.m_135782_().toString().replace(':', '_'));
        this.dataStorage = new DimensionDataStorage(folder == null ? null : folder.resolve("data"));
    }

    @Override public MinecraftServer server() { return server; }
    public MinecraftServer m_7654_() { return server; } // getServer
    @Override public List<ServerPlayer> m_6907_() { return players; } // players
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    /**
     * Always 1.5; Minecraft derives it from the world difficulty, day time, chunk inhabited time
     * and moon phase.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(1.5f); } // getCurrentDifficultyAt
    public void m_8615_(long time) { dayTime = time; } // setDayTime

    public void addPlayer(ServerPlayer p) {
        players.add(p);
        m_7967_(p);
    }

    public void removePlayer(ServerPlayer p) {
        players.remove(p);
        entities.remove(p);
    }

    public void tick() {
        gameTime++;
        // Day time always advances; Minecraft does so only while the doDaylightCycle rule is on.
        dayTime++;
        tickEntities();
    }
}
