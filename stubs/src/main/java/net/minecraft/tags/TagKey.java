// Stand-in for Minecraft's tag key: here it holds its members directly.
package net.minecraft.tags;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class TagKey<T> {
    public final String name;
    private final Set<T> members = Collections.newSetFromMap(new IdentityHashMap<>());

    public TagKey(String name) { this.name = name; }

    public TagKey<T> add(T value) { members.add(value); return this; }
    public boolean has(T value) { return members.contains(value); }
}
