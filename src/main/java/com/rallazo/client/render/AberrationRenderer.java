package com.rallazo.client.render;

import com.rallazo.entity.AberrationEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Aberration with a player model. In its main form it uses its own
 * texture.
 *
 * When the Aberration is disguised as a player we resolve the disguise player's
 * skin. Two paths:
 *  - If a {@link net.minecraft.client.multiplayer.PlayerInfo} with that UUID is
 *    known to the client connection, use its skin location.
 *  - Otherwise fall back to {@link DefaultPlayerSkin#m_118627_(UUID)}, the
 *    default skin keyed off the disguise UUID (or the entity's own UUID if the
 *    disguise UUID is missing or malformed).
 */
public class AberrationRenderer extends HumanoidMobRenderer<AberrationEntity, PlayerModel<AberrationEntity>> {

    private static final ResourceLocation ABERRATION_TEXTURE =
            new ResourceLocation("aberration", "textures/entity/aberration.png");

    public AberrationRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), .5F);
    }

    @Override
    public ResourceLocation m_5478_(AberrationEntity entity) {
        // When disguised, a texture is always returned: the matching player's skin if the client
        // knows that player, otherwise a default skin. The entity's own texture is used only when
        // it is not disguised.
        if (entity.isDisguised()) {
            ResourceLocation skin = resolveDisguiseSkin(entity);
            if (skin != null) return skin;
            return DefaultPlayerSkin.m_118627_(fallbackUuid(entity));
        }
        return ABERRATION_TEXTURE;
    }

    /**
     * Returns null on any failure so the caller can fall back. Failures are a null, empty or
     * unparseable UUID string, no client connection, or no PlayerInfo for that UUID.
     */
    private ResourceLocation resolveDisguiseSkin(AberrationEntity entity) {
        String uuidStr = entity.getDisguiseUuidRaw();
        if (uuidStr == null || uuidStr.isEmpty()) return null;
        try {
            UUID uuid = UUID.fromString(uuidStr);
            ClientPacketListener con = Minecraft.m_91087_().m_91403_();
            if (con == null) return null;
            PlayerInfo info = con.m_104949_(uuid);
            if (info == null) return null;
            return info.m_105337_();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Parses the raw string again rather than reusing the first attempt. A null, empty or
     * malformed string falls through to the entity's own UUID.
     */
    private UUID fallbackUuid(AberrationEntity entity) {
        try {
            String uuidStr = entity.getDisguiseUuidRaw();
            if (uuidStr != null && !uuidStr.isEmpty()) return UUID.fromString(uuidStr);
        } catch (IllegalArgumentException ignored) {}
        return entity.m_20148_();
    }
}
