// Stand-in for Minecraft's widget: bounds, a message and the active flag.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93623_ = true; // active
    public int x, y, width, height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.message = message;
    }

    public Component m_6035_() { return message; } // getMessage

    /**
     * Draws only an outline and the centered message here, while Minecraft's widgets draw their
     * own sprites.
     */
    public void render(GuiGraphics g, Font font) {
        g.m_280637_(x, y, width, height, f_93623_ ? 0xFFFFFFFF : 0xFF555555);
        g.m_280137_(font, message.getString(), x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
