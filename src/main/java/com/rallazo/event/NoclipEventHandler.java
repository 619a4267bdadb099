package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.data.AberrationAdvancements;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.registry.ModEntities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * NoclipEventHandler — occasionally "clips" a player standing on the ground
 * into the plank world, and pulls them back out again.
 *
 * The TRIGGER: every 100 ticks, a player on the ground (not spectating, not
 * in creative) has a 1 in 2400 chance to "clip" into the plank world.
 *
 * The DREAMSCAPE:
 *   • The player is teleported to a random spot within 40 blocks of the
 *     plank world's origin.
 *   • They are kept in darkness and slowed.
 *   • Their armor is nullified (armor and toughness multiplied down to zero).
 *   • 45 plank figures are spawned in a ring around them.
 *
 * The ESCAPE:
 *   • When their health drops to 6 or below, they are PULLED AWAY: teleported
 *     back to the dimension they came from (or the overworld), to a random
 *     location 100–400 blocks from where they clipped in.
 *   • The plank figures remain behind in the plank world.
 *
 * The player's clip-in point (dimension + x + z) is kept in memory so the
 * escape can drop them somewhere plausible.
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class NoclipEventHandler {

    // ── Per-player saved state while in the dreamscape ───────────────

    private record ReturnPoint(ResourceKey<Level> dimension, double x, double z) {}

    private static final Map<UUID, ReturnPoint> RETURN_POINTS = new HashMap<>();
    private static final Set<UUID> PLAYERS_IN_PLANK_WORLD = new HashSet<>();

    // Armor modifier IDs — fixed UUIDs so the modifier can be found and removed again
    private static final UUID ARMOR_NULLIFY_ID     = UUID.fromString("7e4a3f10-3a2b-4b7a-9c4e-6a2f0d1e9b21");
    private static final UUID TOUGHNESS_NULLIFY_ID = UUID.fromString("7e4a3f10-3a2b-4b7a-9c4e-6a2f0d1e9b22");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so this logic runs once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // ── Player is inside the plank world ──────────────────────────
        if (serverLevel.m_46472_().equals(plankWorldKey())) {
            // Entry setup runs on the first tick seen in the plank world, however the player got
            // there. The set lives only in memory, so after a restart it runs again for a player
            // who is already inside.
            if (!PLAYERS_IN_PLANK_WORLD.contains(player.m_20148_())) {
                onEnterPlankWorld(player);
            }
            // The effects and the health check run every tick inside, including the tick of entry.
            tickInPlankWorld(player);
            return;
        }

        // ── Player is outside the plank world ─────────────────────────
        if (PLAYERS_IN_PLANK_WORLD.contains(player.m_20148_())) {
            // Any way of leaving, whether by escape, death or another teleport, is cleaned up here
            // on the first tick outside. The escape itself removes no modifiers.
            onLeavePlankWorld(player);   // cleanup safety
        }

        // No clipping while airborne, spectating, or in creative
        if (!player.m_20096_() || player.m_5833_() || player.m_7500_()) return;

        // Only test periodically
        if (player.f_19797_ % AberrationConstants.NOCLIP_CHECK_INTERVAL_TICKS != 0) return;
        // At 1 in 2400 per check and one check per 100 ticks, a player waits 240,000 ticks on
        // average, or 200 minutes at 20 ticks per second.
        if (serverLevel.m_213780_().m_188503_(AberrationConstants.NOCLIP_CHANCE) != 0) return;   // very rare

        triggerNoclip(player, serverLevel);
    }

    // ── Trigger the clip into the dreamscape ──────────────────────────

    private static ResourceKey<Level> plankWorldKey() {
        return ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("aberration", AberrationConstants.PLANK_WORLD_ID));
    }

    private static void triggerNoclip(ServerPlayer player, ServerLevel fromLevel) {
        ServerLevel plankLevel = player.m_20194_().m_129880_(plankWorldKey());
        // This returns before the return point is stored, so a missing dimension leaves no stale
        // entry.
        if (plankLevel == null) return;       // dimension not registered; fail gracefully

        // Remember the return point
        RETURN_POINTS.put(player.m_20148_(),
            new ReturnPoint(fromLevel.m_46472_(), player.m_20185_(), player.m_20189_()));

        // Find a random landing spot inside the plank world
        RandomSource random = plankLevel.m_213780_();
        // Landing x and z stay within r blocks of the plank world's origin. The player's own
        // position plays no part in them.
        int r = AberrationConstants.PLANK_WORLD_SPAWN_AREA_RADIUS;
        int x = random.m_188503_(r * 2) - r;
        int z = random.m_188503_(r * 2) - r;
        // x >> 4 is an arithmetic shift that floors toward negative infinity. For example, x = -1
        // gives -1 and x = 39 gives 2.
        plankLevel.m_6325_(x >> 4, z >> 4);
        int y = plankLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // Teleport into the dreamscape
        player.m_8999_(plankLevel, x + 0.5, y, z + 0.5, player.m_146908_(), player.m_146909_());

        // Spawn 45 plank figures around them
        spawnPlankFigures(plankLevel, x, y, z);
    }

    /**
     * The figures are placed at cy. The ground height under each figure is not looked up.
     */
    private static void spawnPlankFigures(ServerLevel level, double cx, double cy, double cz) {
        RandomSource random = level.m_213780_();
        int count = AberrationConstants.PLANK_FIGURE_COUNT;
        for (int i = 0; i < count; i++) {
            // Evenly spaced around the circle: 360 / 45 = 8 degrees apart.
            double angle = (Math.PI * 2.0) / count * i;
            // With a factor in [0, 1), the radius runs from 6.3 up to just under 9 blocks.
            double dist = AberrationConstants.PLANK_FIGURE_SPAWN_RADIUS * (0.7 + random.m_188500_() * 0.3);
            double x = cx + Math.cos(angle) * dist;
            double z = cz + Math.sin(angle) * dist;
            PlankFigureEntity plank =
                ModEntities.PLANK_FIGURE.get().m_20615_(level);
            if (plank != null) {
                plank.m_7678_(x, cy, z, random.m_188501_() * 360.0F, 0.0F);
                level.m_7967_(plank);
            }
        }
    }

    // ── Entering the dreamscape ───────────────────────────────────────

    private static void onEnterPlankWorld(ServerPlayer player) {
        PLAYERS_IN_PLANK_WORLD.add(player.m_20148_());

        // Strip armor down to nothing
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        AttributeInstance toughness = player.m_21051_(Attributes.f_22285_);
        // The id check keeps a second entry call from stacking another modifier. Removal in
        // onLeavePlankWorld relies on the same fixed id.
        if (armor != null && armor.m_22111_(ARMOR_NULLIFY_ID) == null) {
            // MULTIPLY_TOTAL with -1.0 multiplies the final value by (1 - 1). For example, 20
            // armor becomes 0.
            armor.m_22118_(new AttributeModifier(ARMOR_NULLIFY_ID,
                "aberration_plankworld_noarmor", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if (toughness != null && toughness.m_22111_(TOUGHNESS_NULLIFY_ID) == null) {
            toughness.m_22118_(new AttributeModifier(TOUGHNESS_NULLIFY_ID,
                "aberration_plankworld_notoughness", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        // Granted on every entry pass, including a repeat entry after a restart.
        AberrationAdvancements.grantPlankWorldAdvancement(player);
    }

    // ── Leaving the dreamscape (safety) ───────────────────────────────

    private static void onLeavePlankWorld(ServerPlayer player) {
        PLAYERS_IN_PLANK_WORLD.remove(player.m_20148_());
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        AttributeInstance toughness = player.m_21051_(Attributes.f_22285_);
        // Removing by the fixed id is harmless when the modifier is absent.
        if (armor != null) armor.m_22120_(ARMOR_NULLIFY_ID);
        if (toughness != null) toughness.m_22120_(TOUGHNESS_NULLIFY_ID);
    }

    // ── Inside the dreamscape: darken, slow, and watch health ─────────

    private static void tickInPlankWorld(ServerPlayer player) {
        // Keep the player in darkness and slowed while in here.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false)); // DARKNESS
        // Both effects last 40 ticks and are refreshed every tick, so they wear off about 2
        // seconds after leaving.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));  // SLOWNESS III

        // Escape as soon as health drops to 6 or below
        if (player.m_21223_() <= AberrationConstants.PLANK_WORLD_LOW_HEALTH_THRESHOLD) {
            // The escape moves the player out of the plank world at once, so this fires once per
            // visit. Armor is restored on the next tick by the outside branch.
            escapeToRandomLocation(player);
        }
    }

    /**
     * Teleports the player to a random spot 100–400 blocks from where they
     * clipped in, in the dimension they came from (or the overworld). The
     * return point is cleared from memory.
     */
    private static void escapeToRandomLocation(ServerPlayer player) {
        // Removing the entry makes each return point single-use. Without one, the origin of the
        // fallback dimension is used.
        ReturnPoint rp = RETURN_POINTS.remove(player.m_20148_());
        ResourceKey<Level> targetDim = (rp != null) ? rp.dimension() : Level.f_46428_;

        ServerLevel targetLevel = player.m_20194_().m_129880_(targetDim);
        // This covers a stored dimension that no longer resolves.
        if (targetLevel == null) targetLevel = player.m_20194_().m_129783_();

        // Anchor the landing spot around the clip-in point
        double baseX = (rp != null) ? rp.x() : 0.0;
        double baseZ = (rp != null) ? rp.z() : 0.0;

        RandomSource random = targetLevel.m_213780_();
        double angle = random.m_188500_() * Math.PI * 2.0;
        // With a factor in [0, 1), the distance runs from 100 up to just under 400 blocks.
        double dist = AberrationConstants.PLANK_WORLD_RETURN_MIN_RADIUS + random.m_188500_()   // ~100–400 blocks away
                * (AberrationConstants.PLANK_WORLD_RETURN_MAX_RADIUS - AberrationConstants.PLANK_WORLD_RETURN_MIN_RADIUS);
        double x = baseX + Math.cos(angle) * dist;
        double z = baseZ + Math.sin(angle) * dist;

        // Flooring gives the column x and z fall in, so x = -12.7 gives cx = -13. The player lands
        // in the middle of that column.
        int cx = (int) Math.floor(x), cz = (int) Math.floor(z);
        targetLevel.m_6325_(cx >> 4, cz >> 4);
        int y = targetLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
        // Under a ceiling, as in the Nether, the heightmap tops the roof, so the landing is the
        // highest floor below the logical height with two free blocks above it.
        if (targetLevel.m_6042_().f_63856_()) {
            int bottom = targetLevel.m_141937_();
            for (int feet = bottom + targetLevel.m_6042_().f_63865_() - 2; feet > bottom; feet--) {
                BlockPos pos = new BlockPos(cx, feet, cz);
                if (targetLevel.m_8055_(pos.m_7495_()).m_280296_()
                    && targetLevel.m_8055_(pos).m_60795_() && targetLevel.m_8055_(pos.m_7494_()).m_60795_()) {
                    y = feet;
                    break;
                }
            }
        }

        player.m_8999_(targetLevel, cx + 0.5, y, cz + 0.5, player.m_146908_(), player.m_146909_());
    }
}
