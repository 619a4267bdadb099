/*
 * Holds the last noise level set on the client, with no range check. NoiseOverlay reads it every
 * frame.
 */
package com.rallazo.client;

public class NoiseClientState {
    private static int level = 0;

    private NoiseClientState() {}

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }
}
