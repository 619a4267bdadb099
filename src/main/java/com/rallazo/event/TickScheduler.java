package com.rallazo.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * TickScheduler — runs delayed Runnables on the SERVER END-TICK so abilities
 * and effects can be staged over time WITHOUT ever blocking / sleeping the
 * server thread. A simple, lightweight alternative to a Timer/Thread.
 *
 * Usage: TickScheduler.schedule(20, () -> doSomething());  // 20 ticks = 1 sec
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class TickScheduler {

    private static class ScheduledAction {
        int ticksLeft;
        final Runnable action;

        ScheduledAction(int ticksLeft, Runnable action) {
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }

    /**
     * This is an unsynchronized list shared by all callers, kept on the server thread.
     */
    private static final List<ScheduledAction> SCHEDULE = new ArrayList<>();

    private TickScheduler() {}

    /** Schedule an action to run after `delayTicks` server ticks (at least 1). */
    public static void schedule(int delayTicks, Runnable action) {
        // Delays below 1 are raised to 1, so an action never runs in the same call that scheduled
        // it.
        SCHEDULE.add(new ScheduledAction(Math.max(1, delayTicks), action));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Each end tick decrements before testing, so a delay of 20 runs on the 20th end tick
        // after scheduling. Due actions run in the order they were added.
        // Due actions run after the sweep, so an action may schedule another without breaking it.
        List<ScheduledAction> due = new ArrayList<>();
        SCHEDULE.removeIf(sa -> {
            sa.ticksLeft--;
            if (sa.ticksLeft <= 0) {
                due.add(sa);
                return true;
            }
            return false;
        });
        due.forEach(sa -> sa.action.run());
    }
}
