// Stand-in for Minecraft's default skins, chosen by UUID as vanilla does.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static ResourceLocation m_118627_(UUID id) { // getDefaultSkin
        return new ResourceLocation("minecraft", (id.hashCode() & 1) == 1 ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
