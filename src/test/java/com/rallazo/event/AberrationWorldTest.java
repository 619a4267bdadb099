/*
 * Checks world-level behaviour around the Aberration the server spawns on start. The tests cover
 * taunting a player who climbs, killing other mobs near it, kill-count scaling, and chunk forcing
 * with a saved position. OTHER_MOB is a plain Monster type given default attributes in a static
 * block so it can be created on the level. A plank figure is spawned beside the mobs to show it is
 * spared.
 */
package com.rallazo.event;

import static org.junit.jupiter.api.Assertions.*;

import com.rallazo.data.AberrationSavedData;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.registry.ModEntities;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class AberrationWorldTest {
    /**
     * An anonymous Monster subclass, 0.6 by 1.95, standing in for any other mob.
     */
    private static final EntityType<Monster> OTHER_MOB = new EntityType<>((t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6f, 1.95f, false);
    static { LivingEntity.DEFAULT_ATTRIBUTES.put(OTHER_MOB, Monster.m_33035_().m_22265_()); }

    /** The Aberration the world spawned on start. */
    private static AberrationEntity aberration(Host host) {
        // findFirst takes the first in list order and throws if the world spawned none.
        return (AberrationEntity) host.overworld().entities.stream().filter(e -> e instanceof AberrationEntity).findFirst().orElseThrow();
    }

    private static long taunts(ServerLevel level) {
        // Matches by path only, so a taunt sound in any namespace counts.
        return level.sounds.stream().filter(s -> s.id().m_135815_().equals("aberration_taunt")).count();
    }

    @Test
    void playerHighAboveGetsTaunted() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        AberrationEntity a = aberration(host);
        ServerPlayer p = host.join("Climber");
        a.m_6021_(18.5, 64, 0.5);
        for (int y = 64; y < 68; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.STONE.m_49966_(), 3);
        p.m_6021_(0.5, 66, 0.5);
        host.tick();
        // Two blocks above the ground (y 66 over 64) is not enough for a taunt.
        assertFalse(p.chat.contains("Pathetic."), "only 2 blocks above");
        p.m_6021_(0.5, 68, 0.5);
        // At y 68 it says "Pathetic." within 60 ticks and moves to the player's x and z, one block
        // above.
        for (int t = 0; t < 60 && !p.chat.contains("Pathetic."); t++) host.tick();
        assertTrue(p.chat.contains("Pathetic."));
        assertEquals(p.m_20185_(), a.m_20185_());
        assertEquals(p.m_20186_() + 1, a.m_20186_());
        assertEquals(p.m_20189_(), a.m_20189_());
        // The taunt sound comes 20 ticks after the move: none after 19 ticks, one after 20.
        host.ticks(19);
        assertEquals(0, taunts(level));
        host.tick();
        assertEquals(1, taunts(level));
        host.stop();
    }

    @Test
    void otherMobsWithinSixBlocksDie() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        AberrationEntity a = aberration(host);
        Monster near = OTHER_MOB.m_20615_(level), far = OTHER_MOB.m_20615_(level);
        PlankFigureEntity plank = ModEntities.PLANK_FIGURE.get().m_20615_(level);
        near.m_6021_(a.m_20185_() + 5, a.m_20186_(), a.m_20189_());
        far.m_6021_(a.m_20185_(), a.m_20186_(), a.m_20189_() + 9);
        plank.m_6021_(a.m_20185_() - 3, a.m_20186_(), a.m_20189_());
        level.m_7967_(near);
        level.m_7967_(far);
        level.m_7967_(plank);
        // One tick kills the mob 5 blocks away but not the one 9 away, nor the plank figure at 3.
        // Once moved to 4 blocks, the far one dies within 21 ticks.
        host.tick();
        assertFalse(near.m_6084_());
        assertTrue(far.m_6084_());
        assertTrue(plank.m_6084_());
        far.m_6021_(a.m_20185_(), a.m_20186_(), a.m_20189_() + 4);
        host.ticks(21);
        assertFalse(far.m_6084_());
        host.stop();
    }

    @Test
    void killsLengthenTheDisguiseAndShortenTheStareTrigger() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        AberrationEntity a = aberration(host);
        ServerPlayer p = host.join("Victim");
        // With no kills: 2400 ticks of disguise and a stare trigger of 30.
        assertEquals(2400, a.getEffectiveDisguiseDuration());
        assertEquals(30, a.getEffectiveStareTrigger());
        a.m_6021_(0.5, 64, 2.5);
        for (int t = 0; t < 200 && p.m_6084_(); t++) host.tick();
        assertFalse(p.m_6084_());
        AberrationSavedData data = AberrationSavedData.get(level);
        assertTrue(data.hasKilled(p.m_20148_()));
        // One kill adds 100 to the disguise and takes 1 from the trigger.
        assertEquals(2500, a.getEffectiveDisguiseDuration());
        assertEquals(29, a.getEffectiveStareTrigger());
        // Kills of the same player keep counting. The 31 in total give 4800 and 10, not the 5500
        // and -1 that one-kill steps would reach.
        for (int i = 0; i < 30; i++) data.addKill(p.m_20148_());
        assertEquals(4800, a.getEffectiveDisguiseDuration());
        assertEquals(10, a.getEffectiveStareTrigger());
        host.stop();
    }

    @Test
    void itsChunkStaysForcedAndItsPositionIsSaved() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        AberrationEntity a = aberration(host);
        host.tick();
        // After one tick, exactly its own chunk is forced.
        assertEquals(Set.of(new ChunkPos(a.m_20183_())), level.forcedChunks);
        a.m_6021_(a.m_20185_() + 100, a.m_20186_(), a.m_20189_());
        // After a 100-block move, 61 ticks are enough for the forced chunk to follow and the saved
        // x and z to match.
        host.ticks(61);
        assertEquals(Set.of(new ChunkPos(a.m_20183_())), level.forcedChunks);
        AberrationSavedData data = AberrationSavedData.get(level);
        assertTrue(data.hasLastKnownPos());
        assertEquals(a.m_20185_(), data.getLastKnownX());
        assertEquals(a.m_20189_(), data.getLastKnownZ());
        a.m_146870_(); // once removed, its chunk is let go
        // Removal releases the chunk at once, with no tick between.
        assertTrue(level.forcedChunks.isEmpty());
        host.stop();
    }
}
