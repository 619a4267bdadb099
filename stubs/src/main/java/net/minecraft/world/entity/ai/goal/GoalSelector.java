// Stand-in for Minecraft's goal selector: runs goals by priority and flags as vanilla does.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stops goals that cannot continue, starts usable goals whose flags are free or held by an
 * interruptible goal of higher number, then ticks running goals; vanilla also skips disabled
 * flags.
 */
public class GoalSelector {
    private record Wrapped(int priority, Goal goal) {}

    private final List<Wrapped> goals = new ArrayList<>();
    private final List<Wrapped> running = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); } // addGoal

    public boolean isRunning(Class<? extends Goal> type) { return running.stream().anyMatch(w -> type.isInstance(w.goal)); }

    public void tick() {
        for (Wrapped w : new ArrayList<>(running)) if (!w.goal.m_8045_()) stop(w);
        for (Wrapped w : goals) {
            if (running.contains(w) || !canReplaceAll(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped holder = locked.get(f);
                if (holder != null) stop(holder);
                locked.put(f, w);
            }
            running.add(w);
            w.goal.m_8056_();
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals in the order they were added: all, or only those that ask for every tick. */
    public void tickRunningGoals(boolean all) {
        for (Wrapped w : goals) if (running.contains(w) && (all || w.goal.m_183429_())) w.goal.m_8037_();
    }

    private boolean canReplaceAll(Wrapped w) {
        for (Goal.Flag f : w.goal.getFlags()) {
            Wrapped holder = locked.get(f);
            if (holder != null && (holder.priority <= w.priority || !holder.goal.m_6767_())) return false;
        }
        return true;
    }

    private void stop(Wrapped w) {
        running.remove(w);
        locked.values().removeIf(h -> h == w);
        w.goal.m_8041_();
    }
}
