/*
 * Grants a player all remaining criteria of one of two fixed advancements under the aberration
 * namespace. The public methods only pick the id, and the shared grant does the lookup and the
 * awarding.
 */
package com.rallazo.data;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

// Utility class for granting Aberration-specific advancements
public final class AberrationAdvancements {

    private static final ResourceLocation PLANK_WORLD =
        new ResourceLocation("aberration", "entered_plank_world");
    private static final ResourceLocation PLANK_FRIEND =
        new ResourceLocation("aberration", "plank_friend");

    private AberrationAdvancements() {}

    public static void grantPlankWorldAdvancement(ServerPlayer player) {
        grant(player, PLANK_WORLD);
    }

    public static void grantPlankFriendAdvancement(ServerPlayer player) {
        grant(player, PLANK_FRIEND);
    }

    /**
     * Looks the id up through the player's server. Then, only when the player's progress check
     * m_8193_ is false, it passes each criterion listed by m_8219_ to m_135988_ on the player's
     * tracker.
     */
    private static void grant(ServerPlayer player, ResourceLocation id) {
        Advancement advancement = player.m_20194_()
            .m_129889_()
            .m_136041_(id);
        if (advancement == null) return; // advancement file may not exist

        PlayerAdvancements tracker = player.m_8960_();
        AdvancementProgress progress = tracker.m_135996_(advancement);
        if (!progress.m_8193_()) {
            for (String criterion : progress.m_8219_()) {
                tracker.m_135988_(advancement, criterion);
            }
        }
    }
}
