/*
 * Draws the plank figure as a humanoid mob with a non-slim PlayerModel baked from a vanilla model
 * layer and a 0.5 shadow radius. The texture never changes with the entity's state.
 */
package com.rallazo.client.render;

import com.rallazo.entity.PlankFigureEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the plank figure with a player model and its own texture.
 */
public class PlankFigureRenderer extends HumanoidMobRenderer<PlankFigureEntity, PlayerModel<PlankFigureEntity>> {

    /**
     * Resolves to assets/aberration/textures/entity/plank_figure.png; ClientJobsTest expects
     * exactly this location for a spawned plank figure.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("aberration", "textures/entity/plank_figure.png");

    public PlankFigureRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), .5F);
    }

    /**
     * Returns the same texture for every plank figure whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(PlankFigureEntity entity) {
        return TEXTURE;
    }
}
