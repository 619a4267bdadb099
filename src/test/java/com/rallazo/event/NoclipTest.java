/*
 * Tests the rare clip into the plank world and the escape from it. Each test forces the
 * every-100-ticks check by setting the player's f_19797_ to 99 before each tick. A seeded random
 * source makes the 1-in-2400 roll come up within the loop. The first test follows a clip from the
 * overworld and the throw back at low health. The second checks where escapes land: in the nether,
 * and in the overworld when there is no clip-in point.
 */
package com.rallazo.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.PlankFigureEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class NoclipTest {

    @Test
    void clipIntoPlankWorldAndThrownBackAtLowHealth() {
        Host host = Host.start(null, false);
        ServerLevel overworld = host.overworld();
        overworld.entities.removeIf(e -> e instanceof AberrationEntity); // keep the world's Aberration out of it
        ServerPlayer p = host.join("Clipper");
        // The attribute's base is set to 10 so its zeroing in the plank world and its return
        // afterwards can be seen.
        p.m_21051_(Attributes.f_22284_).base = 10;
        overworld.m_213780_().m_188584_(23);
        // Repeat the every-100-ticks check until the 1-in-2400 roll comes up.
        for (int i = 0; i < 30000 && p.m_9236_() == overworld; i++) {
            p.f_19797_ = 99;
            host.tick();
        }
        ServerLevel plank = (ServerLevel) p.m_9236_();
        assertEquals("aberration:plank_world", plank.m_46472_().m_135782_().toString());
        host.tick();
        // One tick after arrival the plank world holds 45 figures.
        assertEquals(45, plank.entities.stream().filter(e -> e instanceof PlankFigureEntity).count());
        assertEquals(0.0, p.m_21133_(Attributes.f_22284_));
        assertTrue(p.activeEffects.containsKey(MobEffects.f_216964_) && p.activeEffects.containsKey(MobEffects.f_19597_));
        var adv = host.server.m_129889_().m_136041_(new ResourceLocation("aberration", "entered_plank_world"));
        assertTrue(p.m_8960_().m_135996_(adv).m_8193_());

        // Leaves as soon as the player is out of the plank world, or after 2000 ticks.
        for (int t = 0; t < 2000 && p.m_9236_() == plank; t++) host.tick(); // the figures turn on the player
        host.tick(); // the armour comes back on the next tick
        assertTrue(p.m_6084_());
        assertEquals(Level.f_46428_, p.m_9236_().m_46472_());
        double d = Math.hypot(p.m_20185_() - 0.5, p.m_20189_() - 0.5);
        // The landing must be 99.5 to 401 blocks from the origin's block centre.
        assertTrue(d >= 99.5 && d <= 401, "thrown back " + d);
        assertEquals(10.0, p.m_21133_(Attributes.f_22284_));
        host.stop();
    }

    @Test
    void theEscapeLandsOnTheGroundOfItsColumnAndUnderTheNetherRoof() {
        Host host = Host.start(null, false);
        ServerLevel overworld = host.overworld();
        ServerLevel nether = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")));
        ServerLevel plank = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("aberration", "plank_world")));
        overworld.entities.removeIf(e -> e instanceof AberrationEntity);
        ServerPlayer p = host.join("Clipper2");
        p.m_8999_(nether, 0.5, 32, 0.5, 0, 0);
        nether.m_213780_().m_188584_(23);
        for (int i = 0; i < 30000 && p.m_9236_() == nether; i++) {
            p.f_19797_ = 99;
            host.tick();
        }
        assertEquals(plank, p.m_9236_());
        // Dropping to 5 health triggers the escape on the next tick, back to the nether the player
        // clipped from.
        p.m_21153_(5);
        host.tick();
        assertEquals(nether, p.m_9236_());
        // Y 32 is the floor height the player started on in the nether.
        assertEquals(32.0, p.m_20186_()); // on the floor, not on the roof

        // With no clip-in point the escape goes to the overworld; the same roll twice, the second time over a pillar.
        BlockPos landed = null;
        for (int run = 0; run < 2; run++) {
            p.m_21153_(20);
            // Sent in by m_8999_ rather than the clip, so there is no clip-in point and the escape
            // goes to the overworld.
            p.m_8999_(plank, 0.5, plank.m_6924_(null, 0, 0), 0.5, 0, 0);
            host.tick();
            // On the second run a stone pillar from y 64 to 66 stands in the first landing's
            // column. Reseeding the overworld to 5 repeats the roll, so the player lands on its
            // top at 67.
            if (landed != null) for (int y = 64; y < 67; y++) overworld.m_7731_(new BlockPos(landed.x(), y, landed.z()), Blocks.STONE.m_49966_(), 3);
            p.m_21153_(5);
            overworld.m_213780_().m_188584_(5);
            host.tick();
            landed = p.m_20183_();
        }
        assertEquals(67.0, p.m_20186_(), "on the pillar at " + landed);
        host.stop();
    }
}
