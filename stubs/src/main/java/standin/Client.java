// Host machinery: the local client's tick and frame (sky stage, entity textures, overlays, screen), as the game loop runs them.
package standin;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Client {
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private Client() {}

    public static void tick(Minecraft mc) {
        mc.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static GuiGraphics render(Minecraft mc) {
        GuiGraphics g = new GuiGraphics();
        Tesselator.m_85913_().draws.clear();
        mc.entityTextures.clear();
        if (mc.f_91073_ != null) {
            // Only the AFTER_SKY stage is posted, with partial tick 0, where the game posts each
            // stage every frame.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), 0f));
            for (Entity e : mc.f_91073_.source.entities) {
                EntityRenderer<Entity> r = renderer(e.type);
                if (r != null && !e.removed) mc.entityTextures.put(e, r.m_5478_(e));
            }
            Loader.OVERLAYS.overlays.values().forEach(o -> o.render(new ForgeGui(), g, 0f, mc.width, mc.height));
        }
        if (mc.screen != null) mc.screen.m_88315_(g, 0, 0, 0f);
        return g;
    }

    @SuppressWarnings("unchecked")
    private static EntityRenderer<Entity> renderer(EntityType<?> type) {
        EntityRendererProvider<?> p = Loader.RENDERERS.providers.get(type);
        // Builds a type's renderer on first use and keeps it; the game builds them all when
        // resources load.
        return p == null ? null : (EntityRenderer<Entity>) RENDERERS.computeIfAbsent(type, t -> p.create(new EntityRendererProvider.Context()));
    }
}
