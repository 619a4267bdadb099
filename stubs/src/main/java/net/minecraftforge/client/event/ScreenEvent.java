// Stand-in for Forge's screen events.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        public Opening(Screen screen) {
            super(screen);
            this.newScreen = screen;
        }

        public Screen getNewScreen() { return newScreen; }
        public void setNewScreen(Screen s) { newScreen = s; }
    }

    public static class Init extends ScreenEvent {
        protected Init(Screen screen) { super(screen); }

        /**
         * Gives the screen's own live list, which callers can change; Forge's gives an
         * unmodifiable view.
         */
        public List<GuiEventListener> getListenersList() { return getScreen().children; }
        public void addListener(GuiEventListener l) { getScreen().children.add(l); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
