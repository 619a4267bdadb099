/*
 * Checks how NoiseTracker merges two reports for one player within a single timer.
 */
package com.rallazo.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class NoiseTrackerTest {

    @Test
    void weakerReportKeepsTheStrongerLevelWithTheLongerTimer() {
        ServerPlayer player = Host.start(null, false).join("Quiet");
        // Red for 30 ticks, then yellow for 50: red still holds after 49 ticks and is gone on the
        // 50th, so the entry kept red but took the longer timer.
        NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_RED, 30);
        NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_YELLOW, 50);
        for (int i = 0; i < 49; i++) NoiseTracker.tick();
        assertEquals(NoiseTracker.LEVEL_RED, NoiseTracker.getCurrentLevel(player.m_20148_()));
        NoiseTracker.tick();
        assertEquals(NoiseTracker.LEVEL_NONE, NoiseTracker.getCurrentLevel(player.m_20148_()));
        // An equal or stronger report replaces the entry, even with a shorter timer.
        NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_YELLOW, 5);
        NoiseTracker.reportNoise(player, NoiseTracker.LEVEL_RED, 1);
        // Red with 1 tick replaced yellow with 5, so a single tick ends it.
        NoiseTracker.tick();
        assertEquals(NoiseTracker.LEVEL_NONE, NoiseTracker.getCurrentLevel(player.m_20148_()));
        NoiseTracker.clear(player.m_20148_());
    }
}
