/*
 * Drives fights between a player and an Aberration placed with AberrationHuntTest.spawn, checking
 * parries, stun, the damage-triggered blood moon and the death sequence. Helpers read what the
 * server recorded: packets kept per player by NetworkHandler.CHANNEL, sounds logged on the level
 * and each player's action bar. Each test ticks the Host in fixed steps, so timings can be
 * asserted exactly, such as the 13-tick swing, the blood moon starting on the 87th tick and the
 * 2400-tick night.
 */
package com.rallazo.entity;

import static com.rallazo.entity.AberrationHuntTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.network.BloodMoonOverlayPacket;
import com.rallazo.network.CombatStatePacket;
import com.rallazo.network.DeathSequencePacket;
import com.rallazo.network.NetworkHandler;
import com.rallazo.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class AberrationCombatTest {

    /**
     * Returns an empty list for a player who was never sent a packet, so callers can stream it
     * without a null check.
     */
    static List<Object> received(ServerPlayer p) { return NetworkHandler.CHANNEL.received.getOrDefault(p.m_20148_(), List.of()); }

    /** The on/off flag of each packet of that type the player received, in order. */
    static List<Boolean> flags(ServerPlayer p, Class<?> type) {
        return received(p).stream().filter(type::isInstance).map(m -> {
            try {
                // Reads the private field named active by reflection; a packet class without it
                // fails the test with an AssertionError.
                var f = type.getDeclaredField("active");
                f.setAccessible(true);
                return f.getBoolean(m);
            } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        }).toList();
    }

    static long sounds(ServerLevel level, net.minecraft.sounds.SoundEvent s) {
        // Counts every logged play of that sound, matched by its m_11660_ value, over the level's
        // whole history.
        return level.sounds.stream().filter(x -> x.id().equals(s.m_11660_())).count();
    }

    /** A hit a full sword swing (13 ticks) after the last, as a player lands them. */
    static boolean swing(Host host, ServerPlayer p, AberrationEntity a) {
        host.ticks(13);
        return host.attack(p, a);
    }

    static void tickUntilHit(Host host, ServerPlayer p) {
        // Stops at the first tick the player is below max health, or after 300 ticks.
        for (int t = 0; t < 300 && p.m_21223_() == p.m_21233_(); t++) host.tick();
    }

    @Test
    void strongHitsStunParriesRefundAndTheCombatTagEndsOnDeath() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        ServerPlayer p = host.join("Fighter11");
        AberrationEntity a = spawn(level, 0.5, 2.5);
        host.lookAt(p, a.m_146892_());
        host.hold(p, new ItemStack(Items.IRON_SWORD));
        // Each hit takes 5 (20 to 15) and an immediate counter-attack restores those 5. The third
        // parry leaves the Aberration stunned for 120 ticks.
        for (int i = 1; i <= 3; i++) { // it hits, the player strikes back at once: a parry
            tickUntilHit(host, p);
            assertEquals(15, p.m_21223_());
            host.attack(p, a);
            assertEquals(20, p.m_21223_());
            assertEquals(i, sounds(level, ModSounds.ABERRATION_PARRY.get()));
        }
        assertEquals(120, a.stunTicks);
        float before = a.m_20270_(p);
        host.tick();
        // A stun pushes it back more than a block in a single tick.
        assertTrue(a.m_20270_(p) > before + 1);
        host.hold(p, new ItemStack(Items.f_42388_)); // strong hits while it is stunned
        for (int i = 0; i < 7; i++) swing(host, p, a);
        assertTrue(a.stunTicks < 100);
        // An attack straight after a swing, with no ticks between, does not land.
        assertFalse(host.attack(p, a)); // too soon after the last: it does not land
        swing(host, p, a);
        // The landed hit after it leaves the stun at exactly 100.
        assertEquals(100, a.stunTicks);
        // The combat tag was switched on once during the fight; the player's death adds the off
        // flag.
        assertEquals(List.of(true), flags(p, CombatStatePacket.class));
        for (int t = 0; t < 400 && p.m_6084_(); t++) host.tick();
        assertFalse(p.m_6084_());
        assertEquals(List.of(true, false), flags(p, CombatStatePacket.class));
        host.stop();
    }

    @Test
    void fiveHundredDamageBringsTheBloodMoon() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0);
        ServerPlayer p = host.join("Moon12"), watcher = host.join("Watcher12");
        watcher.creative = true; // beyond the hunt's 40 blocks, it sees the whole countdown: the dead leave the level
        watcher.m_6021_(0.5, 64, 60.5);
        AberrationEntity a = spawn(level, 0.5, 3.5);
        host.hold(p, new ItemStack(Items.f_42393_));
        p.creative = true; // left alone while dealing the damage
        // 63 landed swings at 8 each give 504, just over the 500 that triggers the blood moon. The
        // next swing does not land and leaves health unchanged.
        for (int i = 0; i < 63; i++) assertTrue(swing(host, p, a)); // 504 damage
        float health = a.m_21223_();
        assertFalse(swing(host, p, a));
        assertEquals(health, a.m_21223_());
        p.creative = false;
        host.move(p, 0, -12); // walks off and hides behind a wall
        host.stand(p);
        BlockPos wall = new BlockPos(0, 65, 0);
        // The stone placed between them must survive up to the blood moon and be gone the tick
        // after it starts.
        level.m_7731_(wall, Blocks.STONE.m_49966_(), 3);
        host.ticks(86);
        assertFalse(a.isBloodMoon());
        assertTrue(level.m_8055_(wall).m_280296_());
        host.tick();
        assertTrue(a.isBloodMoon());
        long start = level.m_46467_();
        // Day time modulo 24000 must be 18000 within 2, so the blood moon moves the clock to that
        // point of the night.
        assertEquals(18000, level.m_46468_() % 24000, 2);
        assertTrue(flags(p, BloodMoonOverlayPacket.class).contains(true));
        assertFalse(host.attack(p, a));
        host.tick();
        assertTrue(level.m_8055_(wall).m_60795_());
        tickUntilHit(host, p);
        // During the blood moon a single hit kills from full health.
        assertFalse(p.m_6084_()); // one hit from full health
        // Ticks to 2398 after the start, two short of the 2400-tick night, so it is still active;
        // the next tick ends it.
        host.ticks((int) (start + 2398 - level.m_46467_()));
        assertTrue(a.isBloodMoon());
        // One message a second for 120 seconds, 01:59 first and 00:00 last.
        assertEquals(120, watcher.actionBar.size()); // one a second
        assertEquals("Blood Moon - 01:59", watcher.actionBar.get(0));
        assertEquals("Blood Moon - 00:00", watcher.actionBar.get(119));
        host.tick();
        assertFalse(a.isBloodMoon());
        List<Boolean> overlay = flags(watcher, BloodMoonOverlayPacket.class);
        assertEquals(false, overlay.get(overlay.size() - 1));
        // One on-flag per second over 2400 ticks is 120, plus the one sent at the start, giving
        // 121.
        assertEquals(2400 / 20 + 1, overlay.stream().filter(b -> b).count());
        host.stop();
    }

    @Test
    void itsDeathBringsSilenceClearsTreesThenDarknessAndACountdown() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0);
        ServerPlayer p = host.join("Witness18");
        List<BlockPos> tree = List.of(new BlockPos(4, 64, 4), new BlockPos(4, 65, 4), new BlockPos(4, 66, 4), new BlockPos(-6, 64, 2));
        level.m_7731_(tree.get(0), Blocks.OAK_LOG.m_49966_(), 3);
        level.m_7731_(tree.get(1), Blocks.OAK_LOG.m_49966_(), 3);
        level.m_7731_(tree.get(2), Blocks.OAK_LEAVES.m_49966_(), 3);
        level.m_7731_(tree.get(3), Blocks.OAK_SAPLING.m_49966_(), 3);
        AberrationEntity a = spawn(level, 40.5, 40.5);
        // Killing it sends "..." at once and removes every listed log, leaf and sapling, including
        // the one at (-6, 64, 2) away from the others.
        a.m_6074_(); // the kill command
        assertEquals(List.of("..."), p.actionBar);
        assertTrue(tree.stream().allMatch(pos -> level.m_8055_(pos).m_60795_()));
        // The 99th tick has no f_216964_ yet; the 100th brings it with f_19604_ and the
        // death-sequence packet.
        host.ticks(99);
        assertFalse(p.activeEffects.containsKey(MobEffects.f_216964_));
        host.tick();
        assertTrue(p.activeEffects.containsKey(MobEffects.f_216964_) && p.activeEffects.containsKey(MobEffects.f_19604_));
        assertTrue(received(p).stream().anyMatch(DeathSequencePacket.class::isInstance));
        assertEquals(List.of("...", "00:28"), p.actionBar);
        // 560 more ticks (28 seconds) run the countdown from 00:28 to 00:01: 28 entries plus "..."
        // make 29.
        host.ticks(560);
        assertEquals(29, p.actionBar.size());
        assertEquals("00:01", p.actionBar.get(28));
        host.stop();
    }
}
