// Stand-in for Minecraft's base sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected float f_119573_ = 1, f_119574_ = 1; // volume, pitch
    protected double f_119575_, f_119576_, f_119577_; // x, y, z
    protected boolean f_119578_, f_119582_; // looping, relative
    protected int f_119579_; // delay
    protected Attenuation f_119580_ = Attenuation.LINEAR; // attenuation

    /**
     * The random source is ignored; Minecraft stores it for choosing sound variants.
     */
    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.location = event.m_11660_();
        this.source = source;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
}
