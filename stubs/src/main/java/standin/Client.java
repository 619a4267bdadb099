// Host machinery: the local client's tick and frame, as the game loop runs them.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Client {
    private Client() {}

    public static void tick(Minecraft mc) {
        mc.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static GuiGraphics render(Minecraft mc) {
        GuiGraphics g = new GuiGraphics();
        if (mc.f_91073_ != null) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), 0f));
            Loader.OVERLAYS.overlays.values().forEach(o -> o.render(new ForgeGui(), g, 0f, mc.width, mc.height));
        }
        if (mc.screen != null) mc.screen.m_88315_(g, 0, 0, 0f);
        return g;
    }
}
