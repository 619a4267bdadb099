/*
 * Now and then spawns a HallucinationEntity beside a server player. A player is considered only at
 * the end of ticks whose counter is a multiple of the check interval, and only after a
 * 1-in-HALLUCINATION_CHANCE roll passes. The spawn is skipped if any aberration within 40 blocks
 * targets that player or reports frozen. spawnHallucination then places the entity 4 to 8 blocks
 * away, 35 to 60 degrees left or right of the player's facing, turned to look along that offset.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.registry.ModEntities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration")
public class HallucinationHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // The interval test comes before the random roll, so most ticks return without drawing a
        // random number.
        if (player.f_19797_ % AberrationConstants.HALLUCINATION_CHECK_INTERVAL_TICKS != 0) return;
        if (level.m_213780_().m_188503_(AberrationConstants.HALLUCINATION_CHANCE) != 0) return;

        // Skip if a nearby real aberration is targeting this player or is frozen
        List<AberrationEntity> nearby = level.m_45976_(AberrationEntity.class,
                player.m_20191_().m_82400_(40.0));
        for (AberrationEntity a : nearby) {
            // One matching aberration cancels the whole attempt, and the next chance comes only at
            // the next interval tick.
            if (a.m_5448_() == player || a.isFrozen()) return;
        }

        spawnHallucination(player, level);
    }

    private static void spawnHallucination(ServerPlayer player, ServerLevel level) {
        RandomSource random = level.m_213780_();

        Vec3 look = Vec3.m_82498_(0.0F, player.m_146908_());
        // Example: draws of 0.4 and true give 35 + 0.4 × 25 = 45 degrees, while false gives -45,
        // which puts the spawn on the other side.
        double angleDegrees = (35.0 + random.m_188500_() * 25.0) * (random.m_188499_() ? 1 : -1);
        double angleRad = Math.toRadians(angleDegrees);
        double cos = Math.cos(angleRad);
        double sin = Math.sin(angleRad);
        // Rotates the facing (the view direction at zero pitch, so looking straight up or down
        // still gives one) in the horizontal plane, renormalised.
        Vec3 offsetDir = new Vec3(
                look.f_82479_ * cos - look.f_82481_ * sin, 0.0,
                look.f_82479_ * sin + look.f_82481_ * cos).m_82541_();

        // The distance falls in [4, 8) blocks along the rotated direction.
        double distance = 4.0
                + random.m_188500_() * 4.0;

        Vec3 spawnPos = player.m_20182_().m_82549_(offsetDir.m_82490_(distance));

        HallucinationEntity hallucination = ModEntities.HALLUCINATION.get().m_20615_(level);
        // If creation returns null, nothing spawns for this check.
        if (hallucination == null) return;

        // Y comes from the player, not from the terrain at the spawn column. atan2(-x, z) turns
        // offsetDir into a yaw, so the entity faces along the offset, away from the player.
        hallucination.m_7678_(spawnPos.f_82479_, player.m_20186_(), spawnPos.f_82481_,
                (float) Math.toDegrees(Math.atan2(-offsetDir.f_82479_, offsetDir.f_82481_)), 0.0F);
        level.m_7967_(hallucination);
    }
}
