/*
 * Restarts a Host on the same temporary world directory to check that Aberration state survives a
 * save and reload. Each test starts a Host, drives ticks and player actions, and records values.
 * It then stops the Host, starts a fresh one on the same path and compares the recorded values.
 * Entities are found by filtering the level's entity list by class. The second test chains three
 * restarts, covering the blood moon and tamed figure, then the hiding phase, then the disguise;
 * each one must resume where the stop left it.
 */
package com.rallazo.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.registry.ModEntities;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class PersistenceTest {

    /**
     * Filters by runtime class and casts, so subclasses count too. The list follows level.entities
     * order, and get(0) on an empty result throws, which fails the test.
     */
    private static <T> List<T> all(ServerLevel level, Class<T> type) {
        return level.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void worldSpawnIsNotRepeatedAndTheSavedAberrationComesBack(@TempDir Path world) {
        Host host = Host.start(world, false);
        AberrationEntity spawned = all(host.overworld(), AberrationEntity.class).get(0);
        host.stop();
        // This start on the same path must load the saved world rather than spawn again, so
        // exactly one Aberration is expected, matching the first in m_20148_, m_20185_ and
        // m_20189_.
        host = Host.start(world, false);
        List<AberrationEntity> back = all(host.overworld(), AberrationEntity.class);
        assertEquals(1, back.size());
        assertEquals(spawned.m_20148_(), back.get(0).m_20148_());
        assertEquals(spawned.m_20185_(), back.get(0).m_20185_());
        assertEquals(spawned.m_20189_(), back.get(0).m_20189_());
        host.stop();
    }

    @Test
    void aberrationPlankFigureAndWorldDataSurviveARestart(@TempDir Path world) {
        Host host = Host.start(world, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        ServerPlayer owner = host.join("FigureOwner"), victim = host.join("BloodMoonVictim");
        AberrationEntity a = all(level, AberrationEntity.class).get(0);
        // Deals 500 in one hit, the amount that sets off the blood moon (see
        // fiveHundredDamageBringsTheBloodMoon). The 101 ticks below cover the precharge before it
        // begins.
        a.m_6469_(a.m_269291_().genericKill(), 500);
        host.ticks(101); // precharge, then the blood moon forces night 1
        assertTrue(a.isBloodMoon());
        // The Aberration strikes the victim directly, which records the kill checked after the
        // restart.
        a.m_7327_(victim);
        PlankFigureEntity fig = ModEntities.PLANK_FIGURE.get().m_20615_(level);
        fig.m_7678_(3, owner.m_20186_(), 0, 0, 0);
        level.m_7967_(fig);
        host.hold(owner, new ItemStack(Items.f_42647_, 64));
        // Using the figure while holding a full stack of 64 tames it, with owner's m_20148_
        // becoming its ownerUuid.
        host.use(owner, fig);
        host.ticks(140); // the night-1 warnings run out
        // Captured just before the stop so the reloaded Aberration and clocks can be compared
        // exactly; a restart must not advance either.
        int timer = a.bloodMoonTimer;
        long gameTime = level.m_46467_(), dayTime = level.m_46468_();
        host.stop();

        host = Host.start(world, false);
        level = host.overworld();
        assertEquals(gameTime, level.m_46467_());
        assertEquals(dayTime, level.m_46468_()); // the blood moon's night goes on
        AberrationEntity b = all(level, AberrationEntity.class).get(0);
        assertEquals(a.m_20148_(), b.m_20148_());
        assertTrue(b.isBloodMoon());
        assertEquals(timer, b.bloodMoonTimer);
        PlankFigureEntity f = all(level, PlankFigureEntity.class).get(0);
        assertEquals(fig.m_20148_(), f.m_20148_());
        assertTrue(f.isTamed());
        assertEquals(owner.m_20148_(), f.ownerUuid);
        AberrationSavedData data = AberrationSavedData.get(level);
        assertEquals(1, data.getTotalKills());
        assertTrue(data.hasKilled(victim.m_20148_()) && data.isWorldSpawnDone() && data.isNight1WarningDone() && data.hasLastKnownPos());
        // Waiting out the saved timer ends the blood moon, so the Aberration can move on toward
        // hiding.
        host.ticks(timer);
        victim = host.join("BloodMoonVictim");
        victim.creative = true; // the hunt leaves it alone, so the disguise can start
        victim.m_6021_(b.m_20185_() + 30, b.m_20186_(), b.m_20189_());
        // Capped at 400 ticks, so a stuck state surfaces as a failed assertion after the restart
        // rather than an endless loop.
        for (int t = 0; t < 400 && b.state != AberrationEntity.STATE_HIDING; t++) host.tick();
        host.ticks(10);
        host.stop();

        host = Host.start(world, false);
        host.overworld().m_213780_().m_188584_(0);
        b = all(host.overworld(), AberrationEntity.class).get(0);
        victim = host.join("BloodMoonVictim");
        victim.m_6021_(b.m_20185_() + 30, b.m_20186_(), b.m_20189_());
        int t = 0;
        // Ticks at least once, stopping when it leaves hiding or turns visible, or after 200 loops
        // because of the pre-increment.
        do host.tick(); while (b.state == AberrationEntity.STATE_HIDING && b.invisible && ++t < 200);
        assertEquals(AberrationEntity.STATE_DISGUISED, b.state); // hidden again until the disguise begins
        host.ticks(10);
        int stateTimer = b.stateTimer;
        host.stop();

        host = Host.start(world, false);
        host.overworld().m_213780_().m_188584_(0);
        AberrationEntity c = all(host.overworld(), AberrationEntity.class).get(0);
        assertTrue(c.state == AberrationEntity.STATE_DISGUISED && c.isDisguised());
        assertEquals("BloodMoonVictim", c.getDisguiseNameRaw());
        victim = host.join("BloodMoonVictim");
        // stateTimer - 1 ticks from the saved value must leave exactly 1, so the timer neither
        // reset nor jumped on reload; for example, saved 50 and 49 ticks later it reads 1.
        host.ticks(stateTimer - 1);
        assertEquals(1, c.stateTimer); // it counts on from where it stopped
        victim.m_6021_(c.m_20185_() + 5, c.m_20186_(), c.m_20189_());
        // Five blocks away and looking at its eye position, the copied player sets off the reveal
        // on the next tick.
        host.lookAt(victim, c.m_146892_());
        host.tick();
        assertTrue(c.state == AberrationEntity.STATE_REVEALING && !c.isDisguised());
        host.ticks(101);
        assertEquals(victim, c.m_5448_()); // revealed, it hunts the one it copied
        host.stop();
    }
}
