// Stand-in for Forge's chunk manager: keeps the forced chunks of each level.
package net.minecraftforge.common.world;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, UUID owner, int x, int z, boolean add, boolean ticking) {
        ChunkPos pos = new ChunkPos(x, z);
        return add ? level.forcedChunks.add(pos) : level.forcedChunks.remove(pos);
    }
}
