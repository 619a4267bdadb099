/*
 * Checks, on the Host harness, the noise level a player makes and how the aberration hunts by it.
 * The first test takes one player through sprinting, walking, sneaking, jumping and breaking a
 * block. After each step it reads the level from the last noise packet the test channel recorded
 * for that player. The second places the aberration at set distances and checks its stalking jump
 * and when it targets the player.
 */
package com.rallazo.event;

import static org.junit.jupiter.api.Assertions.*;

import com.rallazo.data.NoiseTracker;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.NoiseLevelSyncPacket;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class NoiseTest {

    /** The level in the last noise packet the player's channel received. */
    private static int synced(ServerPlayer p) throws Exception {
        List<Object> got = NetworkHandler.CHANNEL.received.get(p.m_20148_());
        // Keeps the newest NoiseLevelSyncPacket; orElseThrow fails the test if none was sent.
        Object last = got.stream().filter(m -> m instanceof NoiseLevelSyncPacket).reduce((a, b) -> b).orElseThrow();
        // The value is read by reflection from the field named level, so renaming that field
        // breaks every assertion here.
        var f = NoiseLevelSyncPacket.class.getDeclaredField("level");
        f.setAccessible(true);
        return f.getInt(last);
    }

    @Test
    void movementJumpsAndBrokenBlocksMakeNoise() throws Exception {
        Host host = Host.start(null, false);
        host.overworld().m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        ServerPlayer p = host.join("Runner");
        host.join("Listener"); // a second player online changes no timing
        host.sprint(p, true);
        host.move(p, 0.3, 0);
        host.ticks(2);
        assertEquals(2, synced(p));
        host.sprint(p, false);
        host.stand(p);
        // Thirty-one ticks standing still must be enough for the sprint's level to run out.
        host.ticks(31);
        assertEquals(0, synced(p));
        host.move(p, 0.2, 0);
        host.ticks(2);
        assertEquals(1, synced(p));
        // Sneaking along makes none of its own: the walk's level lasts its 20 ticks, then silence.
        host.sneak(p, true);
        // Counting from the walk step: 18 ticks in, the level is still 1; 6 more make 24, past the
        // 20, and give 0.
        host.ticks(16);
        assertEquals(1, synced(p));
        host.ticks(6);
        assertEquals(0, synced(p));
        host.sneak(p, false);
        host.stand(p);
        host.jump(p);
        host.ticks(2);
        assertEquals(2, synced(p));
        host.ticks(40);
        assertEquals(0, synced(p));
        assertTrue(host.breakBlock(p, p.m_20183_().m_7495_()));
        host.tick();
        assertEquals(2, synced(p));
        NoiseTracker.clear(p.m_20148_());
        host.stop();
    }

    @Test
    void searchTargetsNoisyPlayersWithin80AndStalksFarOnes() {
        Host host = Host.start(null, false);
        host.overworld().m_213780_().m_188584_(0);
        AberrationEntity a = (AberrationEntity) host.overworld().entities.get(0);
        ServerPlayer p = host.join("Prey");
        a.m_6021_(200.5, 64, 0.5);
        double before = a.m_20270_(p);
        // Ticks, 200 at most, until one tick moves the aberration 5 or more blocks; before then
        // holds the distance just before that jump.
        for (int t = 0; t < 200 && Math.abs(a.m_20270_(p) - before) < 5; t++) {
            before = a.m_20270_(p);
            host.tick();
        }
        // The stalk jump lands 15%-40% of the current distance from the player.
        assertTrue(a.m_20270_(p) >= before * 0.15 - 1 && a.m_20270_(p) <= before * 0.4 + 1, a.m_20270_(p) + " from " + before);
        // Rows are {x, expected}, where expected 1 means the player becomes the target: a quiet
        // player 60 blocks off is ignored, quiet at 35 is taken, and sprinting at 90 is ignored.
        for (double[] c : new double[][] {{60, 0}, {35, 1}, {90, 0}}) {
            a.m_6710_(null);
            a.m_6021_(c[0] + 0.5, 64, 0.5);
            if (c[0] == 90) host.sprint(p, true);
            host.ticks(3);
            assertEquals(c[1] == 1, a.m_5448_() == p, "quiet or far player at " + c[0]);
        }
        // The sprint from the 90 row is still on, so the noisy player 60 blocks off is taken
        // within two ticks.
        a.m_6021_(60.5, 64, 0.5);
        host.ticks(2);
        assertSame(p, a.m_5448_());
        // Clears this player's tracked noise so it does not carry into other tests.
        NoiseTracker.clear(p.m_20148_());
        host.stop();
    }
}
