/*
 * Checks the client's title-screen flow. The first title screen of a run is replaced by a warning
 * whose button leads on to the real title. The title's guide button opens a nine-page book that
 * pages forward and back and closes back to the same title instance. A static flag on
 * TitleScreenHandler records whether the warning was shown, so each test sets it before opening a
 * title screen.
 */
package com.rallazo.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import org.junit.jupiter.api.Test;
import standin.Host;

class ScreensTest {

    /**
     * Returns the open screen's button whose label matches exactly; throws if none does.
     */
    static Button button(Host h, String text) {
        return (Button) h.client.screen.children.stream()
                .filter(c -> c instanceof Button b && b.m_6035_().getString().equals(text)).findFirst().orElseThrow();
    }

    /**
     * Ticks once so a fresh frame is drawn, then returns its texts.
     */
    static List<String> frame(Host h) {
        h.tick();
        return h.client.lastFrame.texts();
    }

    @Test
    void j26FirstTitleScreenIsTheWarningWhoseButtonOpensTheTitle() {
        Host host = Host.start(null, true);
        ClientJobsTest.setStatic(TitleScreenHandler.class, "warningShown", false); // a fresh client run (once per JVM)
        host.client.m_91152_(new TitleScreen());
        assertInstanceOf(WarningScreen.class, host.client.screen);
        List<String> texts = frame(host);
        assertTrue(texts.contains("This mod contains scary content and flashing lights.") && texts.contains("Contains jumpscares."));
        // Checks wrapping at 6 pixels per character: each line must fit the width less 100. A
        // 500-pixel window, for example, allows at most 66 characters.
        assertTrue(texts.stream().allMatch(s -> s.length() * 6 <= host.client.width - 100), "wrapped: " + texts);
        host.click(button(host, "OK, i got it."));
        assertInstanceOf(TitleScreen.class, host.client.screen);
        host.stop();
    }

    @Test
    void j27TitleButtonOpensTheNinePageGuide() {
        Host host = Host.start(null, true);
        ClientJobsTest.setStatic(TitleScreenHandler.class, "warningShown", true); // the warning was seen already
        host.client.m_91152_(new TitleScreen());
        TitleScreen title = assertInstanceOf(TitleScreen.class, host.client.screen);
        host.click(button(host, "Demon Combat Guide"));
        assertInstanceOf(CombatGuideScreen.class, host.client.screen);
        assertTrue(frame(host).containsAll(List.of("1 / 9", "DEMON COMBAT GUIDE")));
        // Eight presses reach the last page; the ninth must leave the counter at 9 / 9.
        for (int i = 0; i < 9; i++) host.click(button(host, ">"));
        assertTrue(frame(host).containsAll(List.of("9 / 9", "LAST NOTE")));
        for (int i = 0; i < 9; i++) host.click(button(host, "<"));
        assertTrue(frame(host).contains("1 / 9"));
        host.click(button(host, "Close the book"));
        // Closing must return the very same title instance, not a new one.
        assertSame(title, host.client.screen);
        host.stop();
    }
}
