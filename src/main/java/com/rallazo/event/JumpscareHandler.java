/*
 * Plays a scream at random server players, with a cooldown for each player. COOLDOWNS maps a
 * player's UUID to the ticks remaining and is decremented once per player tick. While that value
 * is above zero nothing else runs, and after a scream it is reset to JUMPSCARE_MIN_COOLDOWN_TICKS.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration")
public class JumpscareHandler {

    private static final Map<UUID, Integer> COOLDOWNS = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        UUID uuid = player.m_20148_();
        // A player not yet in the map defaults to 0, so they are eligible at once. The shown code
        // never removes entries.
        int cooldown = COOLDOWNS.getOrDefault(uuid, 0);
        if (cooldown > 0) {
            COOLDOWNS.put(uuid, cooldown - 1);
            return;
        }

        // The cooldown counts every tick, but this test uses the player's tick counter, so the
        // first check after a cooldown waits for the next multiple of the interval.
        if (player.f_19797_ % AberrationConstants.JUMPSCARE_CHECK_INTERVAL_TICKS != 0) return;
        if (level.m_213780_().m_188503_(AberrationConstants.JUMPSCARE_CHANCE) != 0) return;

        // A null first argument excludes no player, so the player standing at that position hears
        // it too. A volume of 10.0 widens how far away other players hear it.
        level.m_5594_(null, player.m_20183_(),
                ModSounds.ABERRATION_SCREAM.get(), SoundSource.HOSTILE, 10.0F, 1.0F);

        COOLDOWNS.put(uuid, AberrationConstants.JUMPSCARE_MIN_COOLDOWN_TICKS);
    }
}
