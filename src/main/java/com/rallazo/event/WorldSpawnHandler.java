/*
 * Spawns one Aberration in the overworld when the server starts, at a random point on a ring
 * around the origin, then records in saved data that this was done.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.data.AberrationSavedData;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.registry.ModEntities;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * WorldSpawnHandler — places the single Aberration at world start at a
 * random location 300–2000 blocks from origin.
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class WorldSpawnHandler {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.m_129783_();
        AberrationSavedData data = AberrationSavedData.get(overworld);

        // Once the flag is set, later starts return here before spawning.
        if (data.isWorldSpawnDone()) return;

        RandomSource random = overworld.m_213780_();

        double angle = random.m_188500_() * Math.PI * 2.0;
        // The distance is the minimum radius plus a uniform share of the gap up to the search
        // radius, so a random value of 0.5 lands halfway between them.
        double dist = AberrationConstants.WORLD_SPAWN_MIN_RADIUS + random.m_188500_()
            * (AberrationConstants.WORLD_SPAWN_SEARCH_RADIUS - AberrationConstants.WORLD_SPAWN_MIN_RADIUS);

        int x = (int) Math.round(Math.cos(angle) * dist);
        int z = (int) Math.round(Math.sin(angle) * dist);

        // The chunk holding the column is loaded first so the heightmap read sees its terrain; x
        // >> 4 is the chunk coordinate, so x = -1 gives chunk -1.
        overworld.m_6325_(x >> 4, z >> 4);
        int y = overworld.m_6924_(
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        AberrationEntity aberration = ModEntities.ABERRATION.get()
            .m_20615_(overworld);
        if (aberration != null) {
            // Adding 0.5 centres the entity in the block column, and its yaw is random within a
            // full turn.
            aberration.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
            aberration.m_6518_(overworld, overworld.m_6436_(aberration.m_20183_()),
                MobSpawnType.COMMAND, null, null);
            overworld.m_7967_(aberration);
        }

        // The flag is set even when entity creation returned null, so a failed creation is not
        // retried.
        data.markWorldSpawnDone();
    }
}
