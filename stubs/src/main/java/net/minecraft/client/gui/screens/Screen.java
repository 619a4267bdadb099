// Stand-in for Minecraft's Screen: size, font, widgets, and the game that shows it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final Component title;
    protected Minecraft f_96541_; // minecraft
    public int f_96543_, f_96544_; // width, height
    protected Font f_96547_; // font
    public final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {} // init
    protected <T extends GuiEventListener> T m_142416_(T widget) { children.add(widget); return widget; } // addRenderableWidget
    public Minecraft getMinecraft() { return f_96541_; }
    public boolean m_7043_() { return true; } // isPauseScreen
    /**
     * This is one flat fill, while Minecraft draws a gradient over the world, or a dirt texture
     * when no world is loaded.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (GuiEventListener c : children) if (c instanceof AbstractWidget w) w.render(g, f_96547_);
    }
}
