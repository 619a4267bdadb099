// Stand-in for Minecraft's title screen with its vanilla buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237115_("narrator.screen.title")); }

    @Override
    protected void m_7856_() {
        int y = f_96544_ / 4 + 48;
        for (String key : new String[] {"menu.singleplayer", "menu.multiplayer", "menu.options", "menu.quit"}) {
            // These buttons do nothing when pressed, unlike those of Minecraft's title screen.
            m_142416_(Button.m_253074_(Component.m_237115_(key), b -> {}).m_252987_(f_96543_ / 2 - 100, y, 200, 20).m_253136_());
            y += 24;
        }
    }

    @Override public boolean m_7043_() { return false; }
}
