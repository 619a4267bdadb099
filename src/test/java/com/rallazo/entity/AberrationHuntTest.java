/*
 * Exercises the Aberration's hunt. The stare test covers freezing then punishing the player while
 * it breaks nearby blocks, closes in and switches target after a death; the other test covers the
 * rare window peek. The static spawn helper is also used by the combat and disguise tests. It
 * discards the Aberration the world placed far out and adds one at a chosen spot, so each test
 * controls its distance to the players.
 */
package com.rallazo.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.registry.ModBlocks;
import com.rallazo.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class AberrationHuntTest {

    /** Our own Aberration at (x, 64, z); the one the world spawned 300+ blocks out is discarded. */
    static AberrationEntity spawn(ServerLevel level, double x, double z) {
        // Only Aberrations more than 250 blocks from the origin horizontally are discarded; one
        // spawned earlier near the players is kept.
        level.entities.forEach(e -> { if (e instanceof AberrationEntity && Math.hypot(e.m_20185_(), e.m_20189_()) > 250) e.m_146870_(); });
        AberrationEntity a = ModEntities.ABERRATION.get().m_20615_(level);
        a.m_6021_(x, 64, z);
        level.m_7967_(a);
        return a;
    }

    @Test
    void stareFreezesThenPunishesAndItClosesInBreakingWhatIsInReach() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        ServerPlayer p = host.join("Hunted4"), birch = host.join("Birch");
        birch.m_6021_(3.5, 64, 0.5);
        host.lookAt(birch, new Vec3(100, 65, 0.5)); // looking away
        AberrationEntity a = spawn(level, 0.5, 20.5);
        // The glass sits two blocks along x and one up from its feet, the door three back along x
        // and one along z, both close enough to be broken.
        BlockPos feet = a.m_20183_(), glass = feet.m_7918_(2, 1, 0), door = feet.m_7918_(-3, 0, 1);
        level.m_7731_(feet, Blocks.WATER.m_49966_(), 3);
        level.m_7731_(glass, Blocks.GLASS.m_49966_(), 3);
        level.m_7731_(door, Blocks.OAK_DOOR.m_49966_(), 3);
        host.lookAt(p, a.m_146892_());
        // After 25 ticks of stare it has not moved. By then it has turned the water at its feet
        // into ABYSSAL_BLOCK and removed the glass and door, but f_216964_ is not yet applied; ten
        // more ticks add it with f_19597_.
        host.ticks(25);
        assertEquals(20.5, a.m_20189_());
        assertFalse(p.activeEffects.containsKey(MobEffects.f_216964_));
        assertEquals(ModBlocks.ABYSSAL_BLOCK.get(), level.m_8055_(feet).m_60734_());
        assertTrue(level.m_8055_(glass).m_60795_() && level.m_8055_(door).m_60795_());
        host.ticks(10);
        assertTrue(p.activeEffects.containsKey(MobEffects.f_216964_) && p.activeEffects.containsKey(MobEffects.f_19597_));
        host.ticks(60);
        // 60 ticks later it is within 2.2 blocks and has wounded but not killed the player.
        assertTrue(a.m_20270_(p) < 2.2f);
        assertTrue(p.m_21223_() < 20 && p.m_6084_());
        for (int t = 0; t < 600 && p.m_6084_(); t++) host.tick();
        // The first stays dead on the death screen; within 60 ticks it turns on the other.
        for (int t = 0; t < 60 && birch.m_21223_() == 20; t++) host.tick();
        // birch looked away and takes no part in the stare; it becomes the target only once the
        // first player is dead.
        assertEquals(birch, a.m_5448_());
        assertTrue(birch.m_21223_() < 20);
        host.stop();
    }

    @Test
    void windowPeekStandsBeyondGlassAndVanishesAfterBeingStaredAt() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        ServerPlayer p = host.join("Builder10");
        p.creative = true; // the hunt takes any survival player within 40 before a peek can start
        level.m_7731_(new BlockPos(0, 65, 3), Blocks.GLASS.m_49966_(), 3);
        AberrationEntity a = spawn(level, 10.5, -10.5);
        RandomSource r = a.m_217043_();
        long seed = 0;
        // Searches seeds from 1 up to 200000 for one whose first m_188503_(6000) gives 0, then
        // reseeds with it so the Aberration's first roll starts the peek on the next tick.
        do r.m_188584_(++seed); while (r.m_188503_(6000) != 0 && seed < 200_000); // its first 1-in-6000 roll comes up
        r.m_188584_(seed);
        host.tick();
        // The peek puts it at (0, 65, 4), one block past the glass at z = 3.
        assertEquals(new BlockPos(0, 65, 4), a.m_20183_());
        host.lookAt(p, a.m_146892_());
        host.ticks(155); // it ticks every other game tick: 20 of its ticks of stare, 60 more to the vanish
        assertFalse(p.activeEffects.containsKey(MobEffects.f_19604_));
        assertEquals(new BlockPos(0, 65, 4), a.m_20183_());
        host.ticks(10);
        assertTrue(p.activeEffects.containsKey(MobEffects.f_216964_) && p.activeEffects.containsKey(MobEffects.f_19604_));
        // Distance is measured from the peek block's centre (0.5, 4.5); it must land 40 to 70
        // blocks away.
        double away = Math.hypot(a.m_20185_() - 0.5, a.m_20189_() - 4.5);
        assertTrue(away >= 40 && away <= 70, "moved " + away);
        host.stop();
    }
}
