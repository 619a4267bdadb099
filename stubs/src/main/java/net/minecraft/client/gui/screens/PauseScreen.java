// Stand-in for Minecraft's pause menu with its vanilla buttons (single player: back to title).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showMenu) { super(Component.m_237115_("menu.game")); }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null)).m_252987_(f_96543_ / 2 - 102, 40, 204, 20).m_253136_());
        // Pressing it does nothing here, while Minecraft's Options button opens the options
        // screen.
        m_142416_(Button.m_253074_(Component.m_237115_("menu.options"), b -> {}).m_252987_(f_96543_ / 2 - 102, 64, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("menu.returnToMenu"), b -> f_96541_.m_91152_(new TitleScreen())).m_252987_(f_96543_ / 2 - 102, 88, 204, 20).m_253136_());
    }
}
