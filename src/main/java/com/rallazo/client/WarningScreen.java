/*
 * Shows a full-screen content warning: a black background, four wrapped paragraphs centred on
 * screen, and one button that replaces this screen with a new title screen.
 */
package com.rallazo.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class WarningScreen extends Screen {

    private static final String LINE_1 = "This mod contains scary content and flashing lights.";
    private static final String LINE_2 = "If you feel dizzy or unwell, stop playing and seek medical attention immediately.";
    private static final String LINE_3 = "This mod may be difficult for some audiences.";
    private static final String LINE_4 = "Contains jumpscares.";

    public WarningScreen() {
        super(Component.m_237113_("Aberration - Warning"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The button sits 100 pixels left of centre and 50 pixels above the bottom. The null check
        // makes a click with no client handle do nothing.
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("OK, i got it."), button -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new TitleScreen());
                    }
                })
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 50, 200, 20)
                .m_253136_());
    }

    @Override
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is painted first and super.render runs last, so the text covers the black
        // fill and the button is drawn on top.
        this.m_280273_(graphics);

        // Text starts 80 pixels above centre. Each paragraph moves y down 11 per wrapped line,
        // then 14 more: a paragraph that wraps to 2 lines moves it 22 + 14 = 36.
        int y = this.f_96544_ / 2 - 80;

        y = drawWrapped(graphics, LINE_1, y, 0xFFCC3333);
        y += 14;
        y = drawWrapped(graphics, LINE_2, y, 0xFFFFFFFF);
        y += 14;
        y = drawWrapped(graphics, LINE_3, y, 0xFFAAAAAA);
        y += 14;
        drawWrapped(graphics, LINE_4, y, 0xFFCC3333);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private int drawWrapped(GuiGraphics graphics, String text, int y, int color) {
        // Wrapping at width minus 100 leaves about 50 pixels each side. Each line is centred on
        // the midpoint, and the returned y lies just below the last line so paragraphs can be
        // chained.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237113_(text), this.f_96543_ - 100);
        for (FormattedCharSequence line : lines) {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, y, color);
            y += 11;
        }
        return y;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
