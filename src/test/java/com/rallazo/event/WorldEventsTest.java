/*
 * Checks, on a Host harness, the world events around the aberration: its one spawn at server
 * start, the night-one warnings and the night-two approach, the timed scream and Morse sounds,
 * hallucinations beside the player, and signs that carry a phrase. The helpers read recorded
 * state: the level's entity and sound lists, and the night packets in the test channel, whose
 * fields are read by reflection. Random events are steered by reseeding the level's random source
 * before the tick that matters.
 */
package com.rallazo.event;

import static org.junit.jupiter.api.Assertions.*;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.NightMessagePacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class WorldEventsTest {

    /**
     * The order follows level.entities, so get(0) in the tests is the first aberration listed.
     */
    private static List<AberrationEntity> aberrations(ServerLevel level) {
        return level.entities.stream().filter(e -> e instanceof AberrationEntity).map(e -> (AberrationEntity) e).toList();
    }

    /**
     * Finds only fields declared on the object's own class, not inherited ones, and renders the
     * value with String.valueOf, so a null field reads as "null".
     */
    private static String field(Object o, String name) throws Exception {
        var f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return String.valueOf(f.get(o));
    }

    /** Collects the night messages the player received since the last call; true when one arrived. */
    private static boolean nightMessages(ServerPlayer p, List<Object> got) {
        // The channel keeps every packet ever sent, so skipping as many night messages as got
        // already holds leaves only the new ones; this holds only while got is filled by this
        // helper for one player.
        int before = got.size();
        // getOrDefault covers a player who has received nothing yet.
        NetworkHandler.CHANNEL.received.getOrDefault(p.m_20148_(), List.of()).stream()
                .filter(m -> m instanceof NightMessagePacket).skip(before).forEach(got::add);
        return got.size() > before;
    }

    /** A TickScheduler delay: one tick short when the bus runs TickScheduler's handler after the scheduling one. */
    private static void assertDelay(int ticks, int actual) {
        assertTrue(actual == ticks || actual == ticks - 1, "delay " + actual + " for " + ticks);
    }

    @Test
    void serverStartSpawnsOneAberrationFarFromTheOrigin() {
        Host host = Host.start(null, false);
        List<AberrationEntity> found = aberrations(host.overworld());
        assertEquals(1, found.size());
        // Horizontal distance from the origin only; the height is ignored.
        double dist = Math.hypot(found.get(0).m_20185_(), found.get(0).m_20189_());
        assertTrue(dist >= 299 && dist <= 2001, "distance " + dist);
        // Posting the started event a second time must not add another aberration.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
        assertEquals(1, aberrations(host.overworld()).size());
        host.stop();
    }

    @Test
    void nightOneWarnsThreeTimesAndNightTwoBringsItNear() throws Exception {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        ServerPlayer p = host.join("NightWatcher");
        level.m_213780_().m_188584_(3);
        level.dayTime = 12_800;
        host.ticks(100);
        // The day runs 1.6x: 100 ticks add 160 (give or take the carried fraction).
        assertTrue(Math.abs(level.dayTime - 12_960) <= 1, "dayTime " + level.dayTime);
        List<Object> got = new ArrayList<>();
        List<Integer> at = new ArrayList<>();
        // Runs for at most 400 ticks and stops at the third warning; at records the loop tick of
        // each arrival.
        for (int t = 0; t < 400 && at.size() < 3; t++) {
            host.tick();
            if (nightMessages(p, got)) at.add(t);
        }
        assertEquals(3, got.size());
        // Both delays are measured from the first message. For example, first at tick 5 and second
        // at 44 or 45 both pass the 40-tick check.
        assertDelay(40, at.get(1) - at.get(0));
        assertDelay(120, at.get(2) - at.get(0));
        assertEquals("This is not a simulation.", field(got.get(0), "text"));
        assertEquals("Next night a demonic creature will appear soon.", field(got.get(1), "text"));
        assertEquals("Hide. Do not make noise. Lock the windows and lock your doors.", field(got.get(2), "text"));
        assertEquals(List.of("1", "2", "3"), List.of(field(got.get(0), "voiceLine"), field(got.get(1), "voiceLine"), field(got.get(2), "voiceLine")));

        AberrationEntity aberration = aberrations(level).get(0);
        // 24,000 ticks make one day, so this sets the clock to the evening of the following day.
        level.dayTime = 24_000 + 12_900;
        int heardAt = -1, movedAt = -1;
        // heardAt ends on the tick of the fourth message; the loop stops on the first tick the
        // aberration is within 60 blocks of the player.
        for (int t = 0; t < 300 && movedAt < 0; t++) {
            host.tick();
            if (nightMessages(p, got)) heardAt = t;
            if (aberration.m_20270_(p) < 60) movedAt = t;
        }
        assertEquals("He is here.", field(got.get(3), "text"));
        // For example, heard at tick 10 and within 60 blocks at tick 89 or 90 both pass.
        assertDelay(80, movedAt - heardAt);
        double dist = Math.hypot(aberration.m_20185_() - p.m_20185_(), aberration.m_20189_() - p.m_20189_());
        // After the move the aberration must be 30 to 50 blocks away horizontally.
        assertTrue(dist >= 30 && dist <= 50, "distance " + dist);
        host.stop();
    }

    /** Ticks once on the player's next 200-tick roll with the level's random set to seed; answers the new sounds. */
    private static List<Level.Sound> roll(Host host, ServerPlayer p, long seed) {
        ServerLevel level = host.overworld();
        int before = level.sounds.size();
        // Setting the count to 199 makes the next tick the roll, so each call rolls exactly once.
        p.f_19797_ = 199;
        // The seed is set just before the tick, so the roll's draws start from it.
        level.m_213780_().m_188584_(seed);
        host.tick();
        // subList is a live view of the level's sound list, so the new sounds are copied before
        // that list grows again.
        return List.copyOf(level.sounds.subList(before, level.sounds.size()));
    }

    /** The first seed whose roll plays the sound, the sound checked at the player's feet. */
    private static long seedThatPlays(Host host, ServerPlayer p, List<String> paths) {
        // Tries seeds 0 to 19,999 in order, and each try ticks the host once. The search returns
        // on the roll that plays, so the cooldown has only just begun.
        for (long seed = 0; seed < 20_000; seed++) {
            for (Level.Sound s : roll(host, p, seed)) {
                if (paths.contains(s.id().m_135815_())) {
                    // The sound must be played at the player's block position.
                    assertEquals(p.m_20183_(), s.pos());
                    return seed;
                }
            }
        }
        // fail always throws, and its generic return type lets it stand as this method's result.
        return fail("never played");
    }

    private static void assertCooldown(Host host, ServerPlayer p, List<String> paths, int cooldown) {
        long seed = seedThatPlays(host, p, paths);
        // The same roll is refused until the cooldown has run out, and comes up on the tick after.
        assertTrue(roll(host, p, seed).stream().noneMatch(s -> paths.contains(s.id().m_135815_())));
        // Trace for 18,000: the retry above is the 1st tick after the sound plays, these ticks
        // bring it to 17,999, the next roll (18,000) is still refused, and the one after (18,001)
        // plays.
        host.ticks(cooldown - 2);
        assertTrue(roll(host, p, seed).stream().noneMatch(s -> paths.contains(s.id().m_135815_())));
        assertTrue(roll(host, p, seed).stream().anyMatch(s -> paths.contains(s.id().m_135815_())));
    }

    @Test
    void jumpscareScreamsThenWaitsFifteenMinutes() {
        Host host = Host.start(null, false);
        ServerPlayer p = host.join("Jumpy");
        // 18,000 ticks is fifteen minutes at 20 ticks a second.
        assertCooldown(host, p, List.of("aberration_scream"), 18_000);
        host.stop();
    }

    @Test
    void morseCodePlaysThenWaitsTenMinutes() {
        Host host = Host.start(null, false);
        ServerPlayer p = host.join("Listener");
        // 12,000 ticks is ten minutes at 20 ticks a second.
        assertCooldown(host, p, List.of("aberration_morse_1", "aberration_morse_2"), 12_000);
        host.stop();
    }

    /**
     * Answers the first hallucination whose tick count is still 0, that is, one added on this
     * tick, so those left from earlier calls are passed over.
     */
    private static HallucinationEntity nextHallucination(Host host) {
        for (int t = 0; t < 50_000; t++) {
            host.tick();
            for (var e : host.overworld().entities) if (e instanceof HallucinationEntity h && h.f_19797_ == 0) return h;
        }
        return fail("no hallucination");
    }

    @Test
    void hallucinationAppearsOffToTheSideAndVanishes() {
        Host host = Host.start(null, false);
        ServerPlayer p = host.join("Seer");
        host.lookAt(p, p.m_146892_().m_82520_(0.3, -5, 0.4)); // straight down at its feet
        // With the pitch held straight down, the horizontal facing is the look offset (0.3, 0.4)
        // normalised: 0.3/0.5 = 0.6 and 0.4/0.5 = 0.8.
        p.xRot = 90;
        host.overworld().m_213780_().m_188584_(21);
        HallucinationEntity h = nextHallucination(host);
        Vec3 to = h.m_20182_().m_82546_(p.m_20182_());
        double dist = Math.hypot(to.f_82479_, to.f_82481_);
        // The hallucination must be 4 to 8 blocks away horizontally.
        assertTrue(dist >= 4 && dist <= 8, "distance " + dist);
        Vec3 facing = new Vec3(0.6, 0, 0.8);
        // The angle is the arc cosine of two unit vectors, the facing and the direction to the
        // hallucination; 35 to 60 degrees puts it off to one side, not straight ahead.
        double angle = Math.toDegrees(Math.acos(facing.m_82526_(to.m_82541_())));
        assertTrue(angle >= 35 && angle <= 60, "angle " + angle);
        // Present after 99 ticks and removed on the 100th, so an unwatched hallucination lasts 100
        // ticks.
        host.ticks(99);
        assertFalse(h.removed);
        host.tick();
        assertTrue(h.removed);
        // A look at it for half a second makes the next one vanish.
        HallucinationEntity next = nextHallucination(host);
        // The player looks at the middle of its height.
        host.lookAt(p, next.m_20182_().m_82520_(0, next.m_20206_() / 2, 0));
        // Nine ticks of looking leave it in place and the tenth removes it: half a second is 10
        // ticks.
        host.ticks(9);
        assertFalse(next.removed);
        host.tick();
        assertTrue(next.removed);
        host.stop();
    }

    @Test
    void signWithAWrappedPhraseAppearsNearThePlayer() {
        Host host = Host.start(null, false);
        ServerPlayer p = host.join("Reader");
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(23);
        SignBlockEntity sign = null;
        BlockPos at = null;
        // Every 400 ticks, for at most 100,000, scans the y = 64 layer from -30 to 30 on x and z
        // for a sign block entity.
        for (int t = 0; t < 100_000 && sign == null; t += 400) {
            host.ticks(400);
            // at is assigned inside the condition, so when the loops stop on a sign it still holds
            // that sign's position.
            for (int x = -30; x <= 30 && sign == null; x++)
                for (int z = -30; z <= 30 && sign == null; z++)
                    if (level.m_7702_(at = new BlockPos(x, 64, z)) instanceof SignBlockEntity s) sign = s;
        }
        assertNotNull(sign);
        double dist = Math.hypot(at.x() - p.m_20185_(), at.z() - p.m_20189_());
        // The sign must stand 11 to 29 blocks from the player horizontally.
        assertTrue(dist >= 11 && dist <= 29, "distance " + dist);
        List<String> lines = Arrays.stream(sign.m_277142_().lines()).map(Component::getString).toList();
        assertEquals(4, lines.size());
        assertTrue(lines.stream().allMatch(l -> l.length() <= 14), lines.toString());
        // The non-empty lines joined with single spaces must match one of the SIGN_PHRASES
        // exactly, so the wrap breaks only at spaces and loses no word.
        String phrase = String.join(" ", lines.stream().filter(l -> !l.isEmpty()).toList());
        assertTrue(Arrays.asList(AberrationConstants.SIGN_PHRASES).contains(phrase), phrase);
        // Greedy wrap: the next line's first word would not have fit on the line before.
        for (int i = 0; i < 3 && !lines.get(i + 1).isEmpty(); i++) {
            // Example: a line of 11 characters followed by a line starting with a two-letter word
            // gives 11 + 1 + 2 = 14, which is not over 14. That word should have gone on the line
            // before, so the check fails.
            assertTrue(lines.get(i).length() + 1 + lines.get(i + 1).split(" ")[0].length() > 14, lines.toString());
        }
        host.stop();
    }
}
