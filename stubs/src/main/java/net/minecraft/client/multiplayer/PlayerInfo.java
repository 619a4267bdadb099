// Stand-in for Minecraft's tab-list entry: a player's profile and skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile profile) {
    public ResourceLocation m_105337_() { return new ResourceLocation("minecraft", "skins/" + profile.getName().toLowerCase()); } // getSkinLocation
}
