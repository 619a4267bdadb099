/*
 * Runs client-side scenarios on a host with a local client. Each test joins a player under its own
 * name, then drives ticks. It checks the last drawn frame, the client's sound manager and the open
 * screen. Helpers spawn an Aberration and ask whether a sound is playing. They also collect the
 * frame's filled rectangles and read or overwrite private static fields. Others find the pause
 * menu's quit button and hit an Aberration until a blood moon starts. Several tests reset static
 * client state before stopping, since static fields outlive one host inside the same JVM.
 */
package com.rallazo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.Tesselator;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.event.TickScheduler;
import com.rallazo.network.DeathSequencePacket;
import com.rallazo.network.NetworkHandler;
import com.rallazo.registry.ModEntities;
import com.rallazo.registry.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class ClientJobsTest {

    /** A world with the local client, the world's own far Aberration taken out, and the local player. */
    static Host start() {
        Host host = Host.start(null, true);
        host.overworld().m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        host.overworld().entities.forEach(e -> { if (e instanceof AberrationEntity) e.m_146870_(); });
        return host;
    }

    /**
     * Places a new Aberration at height 64 at the given x and z, then adds it to the level.
     * Callers pick positions around the player near the origin, e.g. z 2.5 is in front and z -1.5
     * behind.
     */
    static AberrationEntity spawn(ServerLevel level, double x, double z) {
        AberrationEntity a = ModEntities.ABERRATION.get().m_20615_(level);
        a.m_6021_(x, 64, z);
        level.m_7967_(a);
        return a;
    }

    /**
     * True while the client's sound manager reports this sound as playing.
     */
    static boolean playing(Host h, SoundEvent s) { return h.client.m_91106_().isPlaying(s.m_11660_()); }

    /**
     * Keeps only the filled rectangles of the most recent client frame, dropping texts and other
     * draw calls.
     */
    static List<Fill> fills(Host h) { return h.client.lastFrame.drawn.stream().filter(Fill.class::isInstance).map(Fill.class::cast).toList(); }

    /**
     * Counts fills exactly w by hgt pixels, e.g. 26 by 26 for the QTE key boxes.
     */
    static long boxes(Host h, int w, int hgt) { return fills(h).stream().filter(f -> f.x2() - f.x1() == w && f.y2() - f.y1() == hgt).count(); }

    /**
     * Always returns the field's current value, after first overwriting it unless value is null.
     * Passing null therefore only reads, and a null can never be written. Reflection failures
     * become assertion errors.
     */
    static Object setStatic(Class<?> c, String field, Object value) {
        try {
            var f = c.getDeclaredField(field);
            f.setAccessible(true);
            if (value != null) f.set(null, value);
            return f.get(null);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /**
     * Opens a pause menu and returns its button labelled with the translated menu.returnToMenu
     * text. It throws if no such button exists.
     */
    static Button quitButton(Host h) {
        h.client.m_91152_(new PauseScreen(true));
        String quit = Component.m_237115_("menu.returnToMenu").getString();
        return (Button) h.client.screen.children.stream()
                .filter(c -> c instanceof Button b && b.m_6035_().getString().equals(quit)).findFirst().orElseThrow();
    }

    /** 504 damage from netherite hits, then the 5 s precharge: returns once the blood moon is on. */
    static AberrationEntity bloodMoon(Host host, ServerPlayer p) {
        host.overworld().m_8615_(48_000); // past the first two nights: no night warnings
        AberrationEntity a = spawn(host.overworld(), 0.5, 30.5);
        host.hold(p, new ItemStack(Items.f_42393_));
        p.creative = true; // left alone while dealing the damage
        // 63 hits of 8 damage make the 504 above. The 13 ticks before each hit let the attack
        // cooldown refill.
        for (int i = 0; i < 63; i++) { host.ticks(13); host.attack(p, a); } // a full sword swing each
        // Waits at most 120 ticks (6 s) for the 5 s precharge. It returns even if the blood moon
        // never started, leaving that to the caller's asserts.
        for (int t = 0; t < 120 && !a.isBloodMoon(); t++) host.tick();
        return a;
    }

    @Test
    void j3NightOneWarningIsDrawnAndHeardThenEnds() {
        Host host = start();
        host.join("Night3c");
        // Tick 13000 of the first day starts the night-one warning.
        host.overworld().m_8615_(13_000);
        String first = "This is not a simulation.";
        host.tick();
        // Waits up to 30 more ticks for the first message to appear in a frame.
        for (int t = 0; t < 30 && !host.client.lastFrame.texts().contains(first); t++) host.tick();
        // The text is centered at 6 pixels per character. For this 25-character line, x = width/2
        // - 75, at y 14, in opaque red.
        assertTrue(host.client.lastFrame.drawn.contains(new Text(first, host.client.width / 2 - first.length() * 3, 14, 0xFFDD2222)));
        assertTrue(playing(host, ModSounds.ABERRATION_ALARM.get()) && playing(host, ModSounds.ABERRATION_NIGHT_WARNING_1.get()));
        host.ticks(200); // the three messages last 40 + 80 + 100 ticks
        assertTrue(host.client.lastFrame.texts().contains("Hide. Do not make noise. Lock the windows and lock your doors."));
        assertTrue(playing(host, ModSounds.ABERRATION_ALARM.get()) && playing(host, ModSounds.ABERRATION_NIGHT_WARNING_3.get()));
        // 25 more ticks go past the 220-tick total, so the last message and the alarm must be
        // gone.
        host.ticks(25);
        assertFalse(host.client.lastFrame.texts().stream().anyMatch(s -> s.startsWith("Hide")));
        assertFalse(playing(host, ModSounds.ABERRATION_ALARM.get()));
        host.stop();
    }

    @Test
    void j6NoisePanelLightsOneSegmentWalkingAndThreeSprinting() {
        Host host = start();
        ServerPlayer p = host.join("Noise6c");
        // A lit segment is an 8 by 5 fill in any colour but the unlit 0xFF2A2A2A.
        java.util.function.LongSupplier lit = () -> fills(host).stream()
                .filter(f -> f.x2() - f.x1() == 8 && f.y2() - f.y1() == 5 && f.color() != 0xFF2A2A2A).count();
        // Two 0.1 steps at walking pace light one segment; the 0.3 sprint steps below light three.
        for (int i = 0; i < 2; i++) { host.move(p, 0.1, 0); host.tick(); }
        assertEquals(1, lit.getAsLong());
        host.sprint(p, true);
        for (int i = 0; i < 2; i++) { host.move(p, 0.3, 0); host.tick(); }
        assertEquals(3, lit.getAsLong());
        host.sprint(p, false);
        // After 32 ticks standing still the panel must be back to no lit segments.
        host.stand(p);
        host.ticks(32);
        assertEquals(0, lit.getAsLong());
        host.stop();
    }

    @Test
    void j11CombatMusicAndLockedQuitButtonLastAsLongAsTheTag() {
        Host host = start();
        ServerPlayer p = host.join("Combat11c");
        // Two blocks in front; looking at its eyes and hitting it starts combat.
        AberrationEntity a = spawn(host.overworld(), 0.5, 2.5);
        host.lookAt(p, a.m_146892_());
        host.attack(p, a);
        host.tick();
        assertTrue(playing(host, ModSounds.ABERRATION_COMBAT_MUSIC.get()));
        Button quit = quitButton(host);
        // Fails if the button is active. Otherwise the click is attempted and must report that it
        // did nothing.
        assertFalse(quit.f_93623_ || host.click(quit));
        host.client.m_91152_(null);
        for (int t = 0; t < 600 && p.m_6084_(); t++) host.tick(); // the tag ends when it kills the player
        assertFalse(playing(host, ModSounds.ABERRATION_COMBAT_MUSIC.get()));
        // Once the player dies the combat tag has ended, and the quit button is active again.
        assertTrue(quitButton(host).f_93623_);
        host.stop();
    }

    @Test
    void j12RedFillAndMusicEndAfterTheGraceTimeWithoutRefresh() {
        Host host = start();
        ServerPlayer p = host.join("Moon12c");
        AberrationEntity a = bloodMoon(host, p);
        // The blood-moon tint: a translucent red fill over the whole window.
        Fill red = new Fill(0, 0, host.client.width, host.client.height, 0x73330000);
        assertTrue(fills(host).contains(red) && playing(host, ModSounds.ABERRATION_BLOODMOON_MUSIC.get()));
        a.m_146870_(); // gone: no more refreshes
        // With no refresh, the tint and music hold for 58 ticks and must be gone on the 59th.
        host.ticks(58);
        assertTrue(fills(host).contains(red) && playing(host, ModSounds.ABERRATION_BLOODMOON_MUSIC.get()));
        host.tick();
        assertFalse(fills(host).contains(red) || playing(host, ModSounds.ABERRATION_BLOODMOON_MUSIC.get()));
        // Combat state is static on the client; clearing it keeps it from carrying into later
        // tests in this JVM.
        CombatClientState.setActive(false);
        host.stop();
    }

    @Test
    void j29RedMoonIsDrawnOverheadOnlyDuringABloodMoon() {
        Host host = start();
        ServerPlayer p = host.join("Moon29c");
        host.tick();
        // The tesselator records its draws; nothing may be drawn before the blood moon.
        List<Tesselator.Draw> draws = Tesselator.m_85913_().draws;
        assertTrue(draws.isEmpty());
        AberrationEntity a = bloodMoon(host, p);
        // The blood moon adds exactly one quad of four vertices with the red moon texture.
        assertEquals(1, draws.size());
        assertEquals(new ResourceLocation("aberration", "textures/environment/red_moon.png"), draws.get(0).texture());
        assertEquals(4, draws.get(0).vertices().size());
        draws.get(0).vertices().forEach(v -> assertEquals(100, v.y(), 0.01)); // midnight: straight up
        a.m_146870_();
        // 60 ticks after removal is past the 59-tick grace seen in j12, so the moon must no longer
        // be drawn.
        host.ticks(60);
        assertTrue(draws.isEmpty());
        CombatClientState.setActive(false);
        host.stop();
    }

    @Test
    void j13GrabQteShowsKeysTakesThePressesAndLocksScreens() {
        Host host = start();
        ServerPlayer p = host.join("Grab13c");
        AberrationEntity a = spawn(host.overworld(), 0.5, -1.5); // behind: the player faces +z
        host.tick();
        // One tick after the grab the QTE heading shows, with four single-letter keys, each in a
        // 26 by 26 box.
        assertTrue(host.client.lastFrame.texts().contains("BREAK FREE!"));
        List<String> keys = host.client.lastFrame.texts().stream().filter(s -> s.length() == 1).toList();
        assertEquals(4, keys.size());
        assertEquals(4, boxes(host, 26, 26));
        // While grabbed, a request for the pause screen is refused and no screen opens.
        host.client.m_91152_(new PauseScreen(true));
        assertNull(host.client.screen);
        // Pressing the shown letters in order, one per tick, breaks free: the Aberration is
        // stunned and the player lives.
        for (String key : keys) {
            host.pressKey(key.charAt(0)); // GLFW letter keys are their capital's code
            host.tick();
        }
        assertTrue(a.stunTicks > 0 && p.m_6084_());
        assertEquals(0, boxes(host, 26, 26));
        // With the QTE over, the pause screen opens again.
        host.client.m_91152_(new PauseScreen(true));
        assertInstanceOf(PauseScreen.class, host.client.screen);
        host.client.m_91152_(null);
        spawn(host.overworld(), 1.0, -1.0); // a second one grabs, and a wrong key kills
        host.tick();
        char first = host.client.lastFrame.texts().stream().filter(s -> s.length() == 1).findFirst().orElseThrow().charAt(0);
        // Presses E, or F when E is the first key, so the press is always wrong.
        host.pressKey(first == 'E' ? 'F' : 'E');
        host.tick();
        assertFalse(p.m_6084_());
        host.stop();
    }

    @Test
    void j18DeathSequenceSilencesThenPlaysTheThemeAndFlickers() {
        Host host = start();
        ServerPlayer p = host.join("Death18c");
        NetworkHandler.CHANNEL.sendToServer(new DeathSequencePacket()); // arriving at the server, it starts nothing
        host.tick();
        // Passing null only reads, so this checks that the packet sent from the client left the
        // sequence inactive.
        assertEquals(false, setStatic(DeathSequenceClientState.class, "active", null));
        AberrationEntity a = spawn(host.overworld(), 0.5, 3.5);
        host.attack(p, a);
        host.tick();
        assertTrue(playing(host, ModSounds.ABERRATION_COMBAT_MUSIC.get()));
        a.m_6074_(); // killed, as /kill does
        // Waits up to 120 ticks for the combat music to stop after the kill.
        for (int t = 0; t < 120 && playing(host, ModSounds.ABERRATION_COMBAT_MUSIC.get()); t++) host.tick();
        // Then 99 ticks follow in which no sound at all may play.
        for (int t = 1; t < 100; t++) {
            host.tick();
            assertTrue(host.client.m_91106_().playing.isEmpty(), "silent at tick " + t);
        }
        Set<Integer> flicker = new HashSet<>();
        // Over the next six ticks, colours of fills reaching the window's full width and height
        // are collected; both white and black must show up.
        for (int t = 0; t < 6; t++) {
            host.tick();
            fills(host).stream().filter(f -> f.x2() == host.client.width && f.y2() == host.client.height).forEach(f -> flicker.add(f.color()));
        }
        assertTrue(playing(host, ModSounds.ABERRATION_DEATH_THEME.get()));
        assertEquals(Set.of(0xFFFFFFFF, 0xFF000000), flicker);
        // Before tick 660 (a dialog, then the JVM halts): end the sequence and its leftovers here.
        setStatic(DeathSequenceClientState.class, "active", false);
        MusicClientHandler.stopDeathMusic();
        CombatClientState.setActive(false);
        ((List<?>) setStatic(TickScheduler.class, "SCHEDULE", null)).clear();
        host.stop();
    }

    @Test
    void j23NoScreenOpensInThePlankWorld() {
        Host host = start();
        ServerPlayer p = host.join("Plank23c");
        // The mod's plank_world dimension, looked up by its registry key.
        ServerLevel plank = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("aberration", "plank_world")));
        p.m_8999_(plank, 0.5, plank.m_6924_(null, 0, 0), 0.5, 0, 0);
        host.tick();
        // Inside the plank world even the pause menu is refused.
        host.client.m_91152_(new PauseScreen(true));
        assertNull(host.client.screen);
        p.m_8999_(host.overworld(), 0.5, 64, 0.5, 0, 0);
        host.tick();
        // Back in the overworld the same request opens the pause screen.
        host.client.m_91152_(new PauseScreen(true));
        assertInstanceOf(PauseScreen.class, host.client.screen);
        host.client.m_91152_(null);
        p.m_8999_(plank, 0.5, plank.m_6924_(null, 0, 0), 0.5, 0, 0);
        host.tick();
        p.m_6074_(); // dying in there still opens the death screen, whose Respawn leads out
        host.tick();
        assertInstanceOf(DeathScreen.class, host.client.screen);
        host.stop();
    }

    @Test
    void j28TexturesOfEachEntityAndTheDisguisedSkin() {
        Host host = start();
        ServerLevel level = host.overworld();
        host.join("Viewer28");
        ServerPlayer known = host.join("Known28");
        AberrationEntity a = spawn(level, 40.5, 40.5);
        PlankFigureEntity f = ModEntities.PLANK_FIGURE.get().m_20615_(level);
        HallucinationEntity h = ModEntities.HALLUCINATION.get().m_20615_(level);
        level.m_7967_(f);
        level.m_7967_(h);
        host.tick();
        assertEquals(new ResourceLocation("aberration", "textures/entity/aberration.png"), host.client.entityTextures.get(a));
        assertEquals(new ResourceLocation("aberration", "textures/entity/plank_figure.png"), host.client.entityTextures.get(f));
        assertEquals(new ResourceLocation("aberration", "textures/entity/hallucination.png"), host.client.entityTextures.get(h));
        // The disguise takes a player name and UUID string; the client then draws that player's
        // skin.
        a.setDisguised(true, "Known28", known.m_20148_().toString());
        host.tick();
        // While the disguised player is known to the client, the skin comes from that player's
        // entry in the connection's player info.
        assertEquals(host.client.m_91403_().m_104949_(known.m_20148_()).m_105337_(), host.client.entityTextures.get(a));
        host.leave(known); // now an unknown UUID to the client
        host.tick();
        // With no player info for the UUID, the skin falls back to the default skin derived from
        // that UUID.
        assertEquals(DefaultPlayerSkin.m_118627_(known.m_20148_()), host.client.entityTextures.get(a));
        host.stop();
    }
}
