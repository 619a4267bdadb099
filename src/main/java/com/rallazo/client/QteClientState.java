/*
 * Mirrors a key-sequence prompt on the client. start stores the sequence, resets progress and
 * gives the first key QTE_TIME_PER_KEY_TICKS. Each updateProgress jumps to the given index and
 * refills that timer. clientTick only counts the timer down to 0 and never ends the prompt, which
 * stays active until a status of 1 or 2 arrives.
 */
package com.rallazo.client;

import com.rallazo.AberrationConstants;

public class QteClientState {

    private static boolean active = false;
    private static int[] sequence = new int[0];
    private static int progressIndex = 0;
    private static int ticksLeftForCurrentKey = 0;

    private QteClientState() {}

    public static void start(int[] seq) {
        active = true;
        // The array is kept as passed, not copied, and getSequence returns that same reference.
        sequence = seq;
        progressIndex = 0;
        ticksLeftForCurrentKey = AberrationConstants.QTE_TIME_PER_KEY_TICKS;
    }

    // Status 1 and 2 end the sequence.
    public static void updateProgress(int newIndex, int status) {
        progressIndex = newIndex;
        ticksLeftForCurrentKey = AberrationConstants.QTE_TIME_PER_KEY_TICKS;
        if (status == 1 || status == 2) {
            active = false;
        }
    }

    public static void clientTick() {
        if (active && ticksLeftForCurrentKey > 0) {
            ticksLeftForCurrentKey--;
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static int[] getSequence() {
        return sequence;
    }

    public static int getProgressIndex() {
        return progressIndex;
    }

    public static int getTicksLeftForCurrentKey() {
        return ticksLeftForCurrentKey;
    }
}
