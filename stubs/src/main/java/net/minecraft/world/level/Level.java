// Stand-in for Minecraft's Level: blocks over flat ground, block entities, entities, time and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")); // OVERWORLD

    public record Sound(ResourceLocation id, BlockPos pos, SoundSource source, float volume) {}

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final int minY, height;
    private final Block[] ground;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private int highestSetY = Integer.MIN_VALUE;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Integer, Integer> breakProgress = new HashMap<>();
    public final List<Sound> sounds = new ArrayList<>();
    protected final RandomSource random = RandomSource.m_216327_();
    public long gameTime, dayTime;

    /** ground: the blocks of each layer from minY up, as a flat world's layers give them. */
    protected Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType type, int minY, int height, Block[] ground) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.dimensionType = type;
        this.minY = minY;
        this.height = height;
        this.ground = ground;
    }

    public abstract MinecraftServer server();
    public abstract List<? extends Player> m_6907_(); // players

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public DimensionType m_6042_() { return dimensionType; } // dimensionType
    public RandomSource m_213780_() { return random; } // getRandom
    public long m_46467_() { return gameTime; } // getGameTime
    public long m_46468_() { return dayTime; } // getDayTime
    public int m_5736_() { return 63; } // getSeaLevel
    public int m_141937_() { return minY; } // getMinBuildHeight
    public int m_151558_() { return minY + height; } // getMaxBuildHeight
    /**
     * Only the height is checked, so every x and z counts as loaded.
     */
    public boolean m_46805_(BlockPos pos) { return pos.y() >= minY && pos.y() < minY + height; } // isLoaded
    public void m_6325_(int chunkX, int chunkZ) {} // getChunk: every chunk is there

    /**
     * Any fixed time that the dimension type sets is ignored, where Minecraft would use it instead
     * of the day time.
     */
    public float m_46942_(float partialTick) { // getTimeOfDay
        double d = (m_46468_() / 24000.0 - 0.25) % 1.0;
        if (d < 0) d += 1;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0f;
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        int i = pos.y() - minY;
        return i >= 0 && i < ground.length ? ground[i].m_49966_() : Blocks.AIR.m_49966_();
    }

    /**
     * Flags are ignored and no neighbours are updated, and unlike Minecraft, setting the same
     * state still returns true and replaces the block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (!m_46805_(pos)) return false;
        blocks.put(pos, state);
        highestSetY = Math.max(highestSetY, pos.y());
        blockEntities.remove(pos);
        BlockEntity be = state.m_60734_().newBlockEntity(pos, state);
        if (be != null) blockEntities.put(pos, be);
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); } // getBlockEntity
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {} // sendBlockUpdated: no clients to redraw
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); } // removeBlock
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); } // destroyBlock

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { // destroyBlock
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // Unlike Minecraft's loot tables, the drop is always one of the block's item, and no break
        // sound or particles are made.
        if (drop && !state.m_60734_().m_5456_().equals(net.minecraft.world.item.Items.f_41852_)) {
            m_7967_(new ItemEntity(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new ItemStack(state.m_60734_().m_5456_())));
        }
        return m_7471_(pos, false);
    }

    public void m_6801_(int breakerId, BlockPos pos, int stage) { // destroyBlockProgress
        if (stage < 0 || stage > 9) breakProgress.remove(breakerId); else breakProgress.put(breakerId, stage);
    }

    /**
     * The heightmap type is ignored, so every call acts as the motion-blocking map with leaves
     * left out.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight: above the top motion-blocking block, leaves left out
        for (int y = Math.max(highestSetY, minY + ground.length - 1); y >= minY; y--) {
            BlockState s = m_8055_(new BlockPos(x, y, z));
            if ((s.m_280296_() || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_)) return y + 1;
        }
        return minY;
    }

    /** True when no block that hides what is behind it stands on the straight line between two points. */
    public boolean clear(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(d.m_82556_()) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockState s = m_8055_(BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_));
            if (s.m_280296_() && !s.m_60734_().properties.seeThrough) return false;
        }
        return true;
    }

    /**
     * Always returns true and adds even an entity that is already in the list, where Minecraft
     * would refuse it.
     */
    public boolean m_7967_(Entity e) { // addFreshEntity
        e.level = this;
        entities.add(e);
        return true;
    }

    /**
     * The sound is recorded instead of sent to players, and pitch and the excepted player are
     * dropped.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(new Sound(sound.m_11660_(), pos, source, volume));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.removed && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); } // getEntitiesOfClass

    public Player m_45930_(Entity from, double range) { // getNearestPlayer
        Player best = null;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            if (!p.m_5833_() && (range < 0 || d < range * range) && (best == null || d < best.m_20280_(from))) best = p;
        }
        return best;
    }

    /** Ticks every entity but the players, whom the server ticks after the levels. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.removed && !(e instanceof Player)) e.m_8119_();
        entities.removeIf(e -> e.removed);
    }
}
