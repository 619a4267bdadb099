// Stand-in for Minecraft's sound manager: keeps the sounds playing and a log of starts and stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    public void m_120367_(SoundInstance s) { playing.add(s); log.add("start " + s.getLocation()); } // play
    public void m_120399_(SoundInstance s) { if (playing.remove(s)) log.add("stop " + s.getLocation()); } // stop
    /**
     * A null id or source matches nothing here; Minecraft treats null as any.
     */
    public void m_120386_(ResourceLocation id, SoundSource source) { stopIf(s -> s.getLocation().equals(id) && s.getSource() == source); } // stop
    public void m_120405_() { stopIf(s -> true); } // stopAll

    public boolean isPlaying(ResourceLocation id) { return playing.stream().anyMatch(s -> s.getLocation().equals(id)); }

    private void stopIf(java.util.function.Predicate<SoundInstance> p) {
        for (SoundInstance s : new ArrayList<>(playing)) if (p.test(s)) m_120399_(s);
    }
}
