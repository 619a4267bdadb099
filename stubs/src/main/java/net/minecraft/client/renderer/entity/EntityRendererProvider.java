// Stand-in for Minecraft's entity renderer factory.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    class Context {
        /**
         * Bakes no geometry; only wraps the layer.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(layer); } // bakeLayer
    }
}
