/*
 * Replaces the first title screen of the session with WarningScreen. Every title screen also gets
 * a "Demon Combat Guide" button that opens CombatGuideScreen with the title screen as its parent.
 */
package com.rallazo.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TitleScreenHandler {

    /**
     * The flag is static and is set before the swap, so the warning appears once per client run.
     * The TitleScreen that WarningScreen opens afterwards is then let through.
     */
    private static boolean warningShown = false;

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (warningShown) {
            return;
        }
        if (event.getScreen() instanceof TitleScreen) {
            warningShown = true;
            event.setNewScreen(new WarningScreen());
        }
    }

    @SubscribeEvent
    public static void onTitleScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof TitleScreen titleScreen) {
            // The button is 200 wide, placed 10 pixels from the right edge (width - 210) and 10
            // from the top.
            event.addListener(Button.m_253074_(Component.m_237113_("Demon Combat Guide"), b ->
                    titleScreen.getMinecraft().m_91152_(new CombatGuideScreen(titleScreen)))
                    .m_252987_(titleScreen.f_96543_ - 210, 10, 200, 20)
                    .m_253136_());
        }
    }
}
