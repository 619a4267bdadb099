// Stand-in for Mojang's render state: records the state set, draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean blend, depthMask = true;
    public static ResourceLocation texture;
    public static ShaderInstance shader;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * This stub leaves it empty, while Minecraft's version sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {}
    public static void depthMask(boolean b) { depthMask = b; }
    public static void setShader(Supplier<ShaderInstance> s) { shader = s.get(); }
    public static void setShaderTexture(int unit, ResourceLocation t) { texture = t; }
}
