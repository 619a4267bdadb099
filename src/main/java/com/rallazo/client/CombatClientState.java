/*
 * Tracks whether combat is active on the client and starts or stops the combat music only when the
 * flag actually changes, so repeated identical calls do nothing.
 */
package com.rallazo.client;

public class CombatClientState {

    private static boolean active = false;

    private CombatClientState() {}

    public static void setActive(boolean value) {
        if (value == active) return;
        active = value;
        if (value) MusicClientHandler.startCombatMusic();
        else       MusicClientHandler.stopCombatMusic();
    }

    public static boolean isActive() {
        return active;
    }
}
