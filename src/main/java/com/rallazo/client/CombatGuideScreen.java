/*
 * Shows a fixed nine-page book of combat notes, one page at a time, with previous, close and next
 * buttons. The page list is built once when the class loads. m_7856_ recomputes the book's corner
 * from the screen size and adds the buttons. The render method paints a dark backdrop, the panel,
 * the current page's heading and wrapped body, a page counter and a corner tag, then the buttons.
 * Closing goes back to the screen passed to the constructor.
 */
package com.rallazo.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class CombatGuideScreen extends Screen {

    /**
     * A heading drawn on a single line plus a body that is word-wrapped to the text width each
     * time it is drawn.
     */
    private record Page(String heading, String body) {}

    private final Screen parent;
    /**
     * Zero-based index into PAGES. The arrow buttons keep it between 0 and PAGES.size() - 1, so
     * renderPageText can index without a check. It is not reset in m_7856_, so the current page
     * survives a re-layout.
     */
    private int page = 0;

    /**
     * Shared by every instance. The counter and the next button read its size, so adding a page
     * needs no other change.
     */
    private static final List<Page> PAGES = buildPages();

    private static final int BOOK_WIDTH = 300;
    private static final int BOOK_HEIGHT = 210;

    /**
     * Top-left corner of the book, set in m_7856_ and read by every draw step. Both stay 0 until
     * that method has run.
     */
    private int bookLeft;
    private int bookTop;

    public CombatGuideScreen(Screen parent) {
        super(Component.m_237113_("Demon Combat Guide"));
        this.parent = parent;
    }

    private static List<Page> buildPages() {
        List<Page> pages = new ArrayList<>();
        pages.add(new Page(
            "DEMON COMBAT GUIDE",
            "Found these notes. Don't know who wrote them. Copying everything down before I forget. If you're reading this, it already knows you exist."
        ));
        pages.add(new Page(
            "I. DON'T STARE",
            "If it's watching you and you keep watching back, it will break into a sprint faster than you can react. A quick glance is fine. Do not hold eye contact."
        ));
        pages.add(new Page(
            "II. IF IT'S ALREADY RUNNING",
            "Once it commits to a chase, it does not stop. Not for distance, not for obstacles, not for doors or windows. The only way out is killing it or ending the fight."
        ));
        pages.add(new Page(
            "III. PARRY",
            "A sword or an axe, swung the instant it swings at you, cancels its hit completely. You'll hear a clang if you got it right. String enough of these together and it staggers hard, wide open for a few seconds."
        ));
        pages.add(new Page(
            "IV. HEAVY STEEL WORKS TOO",
            "Landing several solid hits in a row with a diamond or netherite sword or axe seems to overload it somehow. It locks up for a few seconds when that happens. Don't waste the opening."
        ));
        pages.add(new Page(
            "V. THE RED PHASE",
            "Hurt it enough and it stops taking damage entirely, and one hit from it is lethal after that. Do not try to fight it here. Run, hide, survive the phase. It ends on its own eventually."
        ));
        pages.add(new Page(
            "VI. IF IT GRABS YOU",
            "From behind, up close, out of nowhere. Whatever appears on your screen, follow it exactly and fast. Hesitating is the same as losing."
        ));
        pages.add(new Page(
            "VII. IT WEARS FACES",
            "Sometimes it isn't the thing you're used to seeing. It can look like someone you know. If someone is acting just slightly wrong, that might be your only warning."
        ));
        pages.add(new Page(
            "LAST NOTE",
            "I don't think you beat this. I think you just survive it long enough that it gets bored, or you get lucky. Good luck. Don't look up."
        ));
        return pages;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the book horizontally. For example, on a 427-wide screen, 427 / 2 - 150 = 63.
        bookLeft = this.f_96543_ / 2 - BOOK_WIDTH / 2;
        // Centres vertically, lifts the book by 6 and never lets its top go above 14. On a
        // 240-high screen, (240 - 210) / 2 - 6 = 9, which is clamped to 14.
        bookTop = Math.max(14, (this.f_96544_ - BOOK_HEIGHT) / 2 - 6);

        // Buttons go 10 below the book but no lower than 26 above the bottom edge. With bookTop 14
        // on a 240-high screen, 14 + 210 + 10 = 234 is past 214, so they move up to 214 and sit
        // over the book's lower part.
        int buttonY = Math.min(this.f_96544_ - 26, bookTop + BOOK_HEIGHT + 10);

        // Stops at page 0 rather than wrapping to the last page.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("<"),
            btn -> { if (page > 0) page--; }
        ).m_252987_(this.f_96543_ / 2 - 100, buttonY, 24, 20).m_253136_());

        // Goes back to parent; the click does nothing while f_96541_ is null.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("Close the book"),
            btn -> { if (this.f_96541_ != null) this.f_96541_.m_91152_(parent); }
        ).m_252987_(this.f_96543_ / 2 - 70, buttonY, 140, 20).m_253136_());

        // Stops at the last page. The three buttons span from centre - 100 to centre + 100, with
        // 6-pixel gaps around the 140-wide close button.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_(">"),
            btn -> { if (page < PAGES.size() - 1) page++; }
        ).m_252987_(this.f_96543_ / 2 + 76, buttonY, 24, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Painted first and nearly opaque, so the world behind is mostly hidden; everything else
        // is layered over it in call order.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xEE080808);

        renderBookPanel(graphics);
        renderPageText(graphics);

        // The counter is 1-based, so page 0 shows "1 / 9". It sits on the page just above its
        // bottom strip, since the buttons below the book are drawn last.
        graphics.m_280137_(this.f_96547_,
            (page + 1) + " / " + PAGES.size(),
            this.f_96543_ / 2,
            bookTop + BOOK_HEIGHT - 29,
            0xFF9A8A6A);

        // Right-aligned 6 pixels from the screen edge by subtracting the string's measured width
        // from the screen width.
        graphics.m_280056_(this.f_96547_, "@sample_maker",
            this.f_96543_ - this.f_96547_.m_92895_("@sample_maker") - 6,
            6, 0xFF888888, false);

        // Called last so the buttons added in m_7856_ are drawn over the book.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderBookPanel(GuiGraphics graphics) {
        // Layers are drawn from the outside in: shadow, cover, two m_280637_ calls at 0 and 3
        // pixels in, the paper, a 7-pixel translucent strip along each paper edge, and a centre
        // line. Each fill covers the ones before it.
        int shadowPad = 6;
        graphics.m_280509_(
            bookLeft - shadowPad, bookTop - shadowPad,
            bookLeft + BOOK_WIDTH + shadowPad, bookTop + BOOK_HEIGHT + shadowPad,
            0x88000000);

        graphics.m_280509_(bookLeft, bookTop,
            bookLeft + BOOK_WIDTH, bookTop + BOOK_HEIGHT,
            0xFF2E1D0F);

        graphics.m_280637_(bookLeft, bookTop, BOOK_WIDTH, BOOK_HEIGHT, 0xFF1A0F07);
        graphics.m_280637_(bookLeft + 3, bookTop + 3, BOOK_WIDTH - 6, BOOK_HEIGHT - 6, 0xFF4A3218);

        // The paper sits 12 pixels inside the cover, so a 300 by 210 book gives a 276 by 186 page
        // area.
        int inset = 12;
        int pageLeft = bookLeft + inset;
        int pageTop = bookTop + inset;
        int pageRight = bookLeft + BOOK_WIDTH - inset;
        int pageBottom = bookTop + BOOK_HEIGHT - inset;

        graphics.m_280509_(pageLeft, pageTop, pageRight, pageBottom, 0xFFF1E3C2);

        int borderColor = 0x2A2A1608;
        graphics.m_280509_(pageLeft, pageTop, pageRight, pageTop + 7, borderColor);
        graphics.m_280509_(pageLeft, pageBottom - 7, pageRight, pageBottom, borderColor);
        graphics.m_280509_(pageLeft, pageTop, pageLeft + 7, pageBottom, borderColor);
        graphics.m_280509_(pageRight - 7, pageTop, pageRight, pageBottom, borderColor);

        // A 4-pixel-wide translucent strip centred on the book, running the full paper height.
        int spineX = bookLeft + BOOK_WIDTH / 2;
        graphics.m_280509_(spineX - 2, pageTop, spineX + 2, pageBottom, 0x20000000);
    }

    private void renderPageText(GuiGraphics graphics) {
        Page current = PAGES.get(page);
        int inset = 12;
        // Text starts 14 pixels inside the paper, which is 26 from each cover edge, leaving 300 -
        // 52 = 248 pixels for each wrapped line.
        int textLeft = bookLeft + inset + 14;
        int textWidth = BOOK_WIDTH - (inset + 14) * 2;
        int y = bookTop + inset + 14;

        int headingColor = 0xFF4A2E10;
        int bodyColor = 0xFF2B2015;
        int ruleColor = 0xFF8A6A3A;

        graphics.m_280056_(this.f_96547_, current.heading(), textLeft, y, headingColor, false);
        // Steps below the heading by the font's line height plus 3, draws a one-pixel rule there,
        // then leaves 10 more before the body starts.
        y += this.f_96547_.f_92710_ + 3;
        graphics.m_280509_(textLeft, y, textLeft + textWidth, y + 1, ruleColor);
        y += 10;

        // Each wrapped line is drawn at the current y, which then moves down by the line height
        // plus 2.
        for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237113_(current.body()), textWidth)) {
            graphics.m_280649_(this.f_96547_, line, textLeft, y, bodyColor, false);
            y += this.f_96547_.f_92710_ + 2;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
