// Host machinery: saving the world folder (the world's time, levels' saved data and entities) and reading it back.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class Saves {
    private Saves() {}

    /** The overworld's game time and day time as <world>/level.dat, each level's dirty saved data, and its non-player entities with a registered type as <world>/<dimension>/entities.dat. */
    public static void save(MinecraftServer server) {
        if (server.worldDir == null) return;
        CompoundTag levelData = new CompoundTag();
        levelData.values.put("Time", server.m_129783_().gameTime);
        levelData.values.put("DayTime", server.m_129783_().dayTime);
        Nbt.write(server.worldDir.resolve("level.dat"), levelData);
        for (ServerLevel level : server.levels()) {
            level.m_8895_().save();
            ListTag list = new ListTag();
            for (Entity e : level.entities) {
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.m_7981_(e.type);
                if (e.removed || id == null) continue;
                CompoundTag tag = e.save();
                tag.m_128359_("id", id.toString());
                list.add(tag);
            }
            CompoundTag root = new CompoundTag();
            root.m_128365_("Entities", list);
            Nbt.write(level.folder.resolve("entities.dat"), root);
        }
    }

    /** Creates each saved entity by its type id, hands it its tag and adds it to its level; saved data loads when first asked for. */
    public static void load(MinecraftServer server) {
        if (server.worldDir == null) return;
        if (Files.exists(server.worldDir.resolve("level.dat"))) {
            CompoundTag levelData = Nbt.read(server.worldDir.resolve("level.dat"));
            server.m_129783_().gameTime = (Long) levelData.values.get("Time");
            server.m_129783_().dayTime = (Long) levelData.values.get("DayTime");
        }
        for (ServerLevel level : server.levels()) {
            Path file = level.folder.resolve("entities.dat");
            if (!Files.exists(file)) continue;
            for (Tag t : Nbt.read(file).m_128437_("Entities", 10)) {
                CompoundTag tag = (CompoundTag) t;
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(tag.m_128461_("id")));
                if (type == null) continue;
                Entity e = type.m_20615_(level);
                e.load(tag);
                level.m_7967_(e);
            }
        }
    }
}
