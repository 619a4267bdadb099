/*
 * When a player dies, calls clearCombatForPlayer with that player's UUID on every aberration found
 * near the body, leaving aberrations farther away untouched.
 */
package com.rallazo.event;

import com.rallazo.entity.AberrationEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration")
public class CombatDeathHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The player's box is grown by 512 along every axis, so the search is a cube reaching 512
        // blocks past the body each way, not a sphere.
        AABB scan = player.m_20191_().m_82400_(512.0);
        List<AberrationEntity> nearby = serverLevel.m_45976_(AberrationEntity.class, scan);
        for (AberrationEntity aberration : nearby) {
            aberration.clearCombatForPlayer(player.m_20148_());
        }
    }
}
