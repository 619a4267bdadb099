// Stand-in for Minecraft's advancement progress.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    public final Set<String> done = new HashSet<>();

    public AdvancementProgress(List<String> criteria) { this.criteria = criteria; }

    /**
     * With no criteria this answers true; Minecraft's isDone answers false then.
     */
    public boolean m_8193_() { return done.containsAll(criteria); } // isDone

    public Iterable<String> m_8219_() { // getRemainingCriteria
        List<String> rest = new ArrayList<>(criteria);
        rest.removeAll(done);
        return rest;
    }
}
