/*
 * Locks parts of the client UI. While a QTE runs or the player is in the plank world, every screen
 * except the death screen is blocked from opening. While combat is active, the pause menu's
 * disconnect, quit and return-to-menu buttons are switched off. Each check reads the client state
 * classes when its event fires.
 */
package com.rallazo.client;

import com.rallazo.AberrationConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class UiLockHandler {

    private static final ResourceLocation PLANK_WORLD =
            new ResourceLocation("aberration", AberrationConstants.PLANK_WORLD_ID);

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // During a QTE or while in the plank world dimension, no screen but the death screen can be
        // opened, so a player who dies there can still respawn.
        if ((QteClientState.isActive() || isPlayerInPlankWorld())
            && !(event.getScreen() instanceof DeathScreen)) {
            // Every other screen is cancelled, with no exceptions, for as long as either condition
            // holds.
            event.setCanceled(true);
        }
    }

    private static boolean isPlayerInPlankWorld() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no level loaded, such as on the title screen, the player counts as outside the
        // plank world.
        return level != null && level.m_46472_().m_135782_().equals(PLANK_WORLD);
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pause menu is changed only when it is built during active combat; a menu already
        // open when combat starts keeps its buttons.
        if (!(event.getScreen() instanceof PauseScreen)) {
            return;
        }
        if (!CombatClientState.isActive()) {
            return;
        }
        // Buttons are matched by label text in the current language. A button whose label differs
        // from these translations stays enabled.
        String disconnectText = Component.m_237115_("menu.disconnect").getString();
        String quitText = Component.m_237115_("menu.quit").getString();
        String returnText = Component.m_237115_("menu.returnToMenu").getString();
        for (var listener : event.getListenersList()) {
            if (!(listener instanceof AbstractWidget widget)) {
                continue;
            }
            if (listener instanceof Button button) {
                String msg = button.m_6035_().getString();
                if (msg.equals(disconnectText) || msg.equals(quitText) || msg.equals(returnText)) {
                    widget.f_93623_ = false;
                }
            }
        }
    }
}
