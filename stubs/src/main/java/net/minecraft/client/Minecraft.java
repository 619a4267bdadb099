// Stand-in for Minecraft's client: the local player's view, its screen, sounds, tick and frame.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    public static Minecraft instance;
    public final Font f_91062_ = new Font(); // font
    public ClientLevel f_91073_; // level
    public ServerPlayer player;
    public int cameraEntityId;
    public net.minecraft.client.gui.GuiGraphics lastFrame;
    /** The texture each entity's renderer answered in the last frame. */
    public final java.util.Map<net.minecraft.world.entity.Entity, net.minecraft.resources.ResourceLocation> entityTextures = new java.util.LinkedHashMap<>();
    public Screen screen;
    public final List<String> screensOpened = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * These values are fixed here, while Minecraft takes the screen size from its scaled window.
     */
    public final int width = 427, height = 240;

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; } // getInstance
    public SoundManager m_91106_() { return soundManager; } // getSoundManager
    public ClientPacketListener m_91403_() { return player == null ? null : connection; } // getConnection
    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * A null screen only clears the field here. Minecraft's setScreen puts in the title screen
     * when no level is loaded, and a death screen for a dying player when that screen is enabled.
     */
    public void m_91152_(Screen next) { // setScreen
        ScreenEvent.Opening opening = new ScreenEvent.Opening(next);
        if (next != null && MinecraftForge.EVENT_BUS.post(opening)) return;
        screen = opening.getNewScreen();
        if (screen == null) return;
        screensOpened.add(screen.getClass().getSimpleName());
        screen.init(this, width, height);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public GuiGraphics render() { return standin.Client.render(this); }
}
