// Stand-in for Minecraft's integrated server: its levels, players, advancements and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public static MinecraftServer current;
    public final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private int tickCount;

    /**
     * The overworld (flat: bedrock, stone, dirt, grass up to y 63), the Nether (flat: a bedrock floor, netherrack up to
     * y 31, open up to a bedrock roof from y 123 to 127) and a level for each dimension file the mods ship.
     */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        Block[] overworld = new Block[128];
        for (int i = 0; i < overworld.length; i++) overworld[i] = i == 0 ? Blocks.BEDROCK : i < 124 ? Blocks.STONE : i < 127 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new DimensionType(true, false, 384), -64, 384, overworld));
        Block[] nether = new Block[128];
        for (int i = 0; i < nether.length; i++) nether[i] = i == 0 || i > 122 ? Blocks.BEDROCK : i < 32 ? Blocks.NETHERRACK : Blocks.AIR;
        // No End level is made; Minecraft also creates minecraft:the_end.
        ResourceKey<Level> theNether = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
        levels.put(theNether, new ServerLevel(this, theNether, new DimensionType(false, true, 128), 0, 256, nether));
        Map<ResourceLocation, JsonObject> types = standin.Resources.data("dimension_type");
        // Every dimension file is built as a flat world: its generator needs settings with layers,
        // and its type must be found among the loaded dimension type files; Minecraft also
        // supports noise and other generators.
        standin.Resources.data("dimension").forEach((id, json) -> {
            JsonObject type = types.get(new ResourceLocation(json.get("type").getAsString()));
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            java.util.List<Block> ground = new java.util.ArrayList<>();
            settings.getAsJsonArray("layers").forEach(l -> {
                // An unknown block id turns into air through the registry default, where Minecraft
                // fails to load the dimension.
                Block b = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(l.getAsJsonObject().get("block").getAsString()));
                for (int i = 0; i < l.getAsJsonObject().get("height").getAsInt(); i++) ground.add(b);
            });
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.put(key, new ServerLevel(this, key, new DimensionType(type.get("has_skylight").getAsBoolean(),
                    type.get("has_ceiling").getAsBoolean(), type.get("logical_height").getAsInt()),
                    type.get("min_y").getAsInt(), type.get("height").getAsInt(), ground.toArray(new Block[0])));
        });
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel
    public Collection<ServerLevel> levels() { return levels.values(); }
    public ServerAdvancementManager m_129889_() { return advancements; } // getAdvancements
    public int m_129921_() { return tickCount; } // getTickCount
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : List.copyOf(playerList.players)) p.m_8119_(); // players tick with their connection, after the levels
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
