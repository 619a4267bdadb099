/*
 * Draws the hallucination as a humanoid mob with a non-slim PlayerModel baked from a vanilla model
 * layer and a 0.5 shadow radius. The texture never changes with the entity's state.
 */
package com.rallazo.client.render;

import com.rallazo.entity.HallucinationEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the hallucination with a player model and its own texture.
 */
public class HallucinationRenderer extends HumanoidMobRenderer<HallucinationEntity, PlayerModel<HallucinationEntity>> {

    /**
     * Resolves to assets/aberration/textures/entity/hallucination.png; ClientJobsTest expects
     * exactly this location for a spawned hallucination.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("aberration", "textures/entity/hallucination.png");

    public HallucinationRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), .5F);
    }

    /**
     * Returns the same texture for every hallucination whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(HallucinationEntity entity) {
        return TEXTURE;
    }
}
