// Stand-in for Minecraft's advancement manager: loads data/<ns>/advancements/*.json with their criteria.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        // Only criteria are read; parents, rewards, display and requirements are ignored, unlike
        // Minecraft.
        standin.Resources.data("advancements").forEach((id, json) -> {
            List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
            advancements.put(id, new Advancement(id, criteria));
        });
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); } // getAdvancement
}
