// Stand-in for Minecraft's effect instance: an effect counting down.
package net.minecraft.world.effect;

/**
 * An effect with a mutable tick count and display flags.
 */
public class MobEffectInstance {
    public final MobEffect effect;
    public int duration;
    public final int amplifier;
    public final boolean ambient, visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }
}
