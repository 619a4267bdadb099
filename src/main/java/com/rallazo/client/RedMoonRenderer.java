/*
 * During a blood moon, draws a red moon texture on a single quad right after the sky is rendered,
 * in dimensions where the checked dimension-type flag is set. The pose stack is rotated by the
 * level's angle for this partial tick, treated as a fraction of a full turn. The quad is then
 * emitted through the shared tesselator, and depth-mask, blend and pose state are restored
 * afterwards.
 */
package com.rallazo.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RedMoonRenderer {

    private static final ResourceLocation RED_MOON_TEXTURE = new ResourceLocation(
            "aberration", "textures/environment/red_moon.png");

    @SubscribeEvent
    public static void onRenderSky(RenderLevelStageEvent event) {
        // The event fires at several stages, so filtering to AFTER_SKY draws the moon once per
        // frame, over the sky.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }
        if (!ClientOverlayState.isBloodMoonActive()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when no level is loaded or when the dimension type's flag is off.
        if (mc.f_91073_ == null || !mc.f_91073_.m_6042_().f_223549_()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        float partialTick = event.getPartialTick();

        // This push is paired with the pop at the end, which keeps the rotations from leaking into
        // later rendering.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(mc.f_91073_.m_46942_(partialTick) * 360.0F));

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, RED_MOON_TEXTURE);
        // Depth writes are off while the quad is drawn and are switched back on afterwards, along
        // with disabling blend.
        RenderSystem.depthMask(false);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float size = 25.0F;
        float yDepth = -100.0F;

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The four corners share a depth of -100 and form a 50x50 square. u runs from 1 at -size
        // to 0 at +size, so the texture is mirrored along x.
        buffer.m_252986_(matrix, -size, yDepth, size).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, size, yDepth, size).m_7421_(0.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, size, yDepth, -size).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, -size, yDepth, -size).m_7421_(1.0F, 0.0F).m_5752_();
        // This call draws the buffer with the shader and texture bound above, so those must be set
        // before it.
        tesselator.m_85914_();

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }
}
