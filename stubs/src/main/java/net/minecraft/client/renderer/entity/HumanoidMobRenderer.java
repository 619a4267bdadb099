// Stand-in for Minecraft's humanoid mob renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M> extends EntityRenderer<T> {
    public final M model;
    public final float shadowRadius;

    /**
     * Ignores ctx and adds no render layers.
     */
    protected HumanoidMobRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        this.model = model;
        this.shadowRadius = shadowRadius;
    }
}
