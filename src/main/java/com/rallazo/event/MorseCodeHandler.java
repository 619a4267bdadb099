/*
 * Plays one of two Morse sounds at random server players, with its own per-player cooldown.
 * COOLDOWNS here is separate from the jumpscare map, so the two cooldowns run independently. While
 * a player's value is above zero it is only decremented by one per tick. Otherwise, on interval
 * ticks that pass the 1-in-MORSE_CHANCE roll, a sound plays and the cooldown is reset.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration")
public class MorseCodeHandler {

    private static final Map<UUID, Integer> COOLDOWNS = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        UUID uuid = player.m_20148_();
        // Players not yet seen start at 0 and can hear a sound on their first interval tick.
        int cooldown = COOLDOWNS.getOrDefault(uuid, 0);
        if (cooldown > 0) {
            COOLDOWNS.put(uuid, cooldown - 1);
            return;
        }

        if (player.f_19797_ % AberrationConstants.MORSE_CHECK_INTERVAL_TICKS != 0) return;
        if (level.m_213780_().m_188503_(AberrationConstants.MORSE_CHANCE) != 0) return;

        // A coin flip picks between the two sounds with equal odds.
        SoundEvent sound = level.m_213780_().m_188499_()
                ? ModSounds.ABERRATION_MORSE_1.get()
                : ModSounds.ABERRATION_MORSE_2.get();

        // The sound plays at the player's block position in the ambient category at volume 2.0,
        // and no player is excluded from hearing it.
        level.m_5594_(null, player.m_20183_(),
                sound, SoundSource.AMBIENT, 2.0F, 1.0F);

        COOLDOWNS.put(uuid, AberrationConstants.MORSE_MIN_COOLDOWN_TICKS);
    }
}
