/*
 * A sound instance on the MASTER category with Attenuation.NONE, so the listener's distance does
 * not lower it, placed at 0,0,0 with pitch 1.0. The music handler and the night warning alarm
 * create one for each track they start.
 */
package com.rallazo.client;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class LoopingGlobalSound extends AbstractSoundInstance {

    /**
     * Protected, so only code in this package or a subclass can build one. The caller supplies the
     * volume, and each instance gets a fresh random source.
     */
    protected LoopingGlobalSound(SoundEvent event, float volume) {
        super(event, SoundSource.MASTER, RandomSource.m_216327_());
        this.f_119578_     = true;
        this.f_119579_     = 0;
        this.f_119573_     = volume;
        this.f_119574_     = 1.0f;
        this.f_119582_     = true;
        this.f_119580_     = SoundInstance.Attenuation.NONE;
        this.f_119575_ = 0; this.f_119576_ = 0; this.f_119577_ = 0;
    }
}
