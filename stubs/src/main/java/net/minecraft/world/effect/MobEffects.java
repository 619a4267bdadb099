// Stand-in for Minecraft's vanilla effects.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness"); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19604_ = new MobEffect("nausea"); // CONFUSION
    public static final MobEffect f_19610_ = new MobEffect("blindness"); // BLINDNESS
    public static final MobEffect f_216964_ = new MobEffect("darkness"); // DARKNESS
}
