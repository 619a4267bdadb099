// Stand-in for Minecraft's simple sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    private SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch) {
        super(event, source, RandomSource.m_216327_());
        f_119573_ = volume;
        f_119574_ = pitch;
        f_119580_ = Attenuation.NONE;
        f_119582_ = true;
    }

    public static SimpleSoundInstance m_119755_(SoundEvent event, float pitch, float volume) { // forUI
        return new SimpleSoundInstance(event, SoundSource.MASTER, volume, pitch);
    }
}
