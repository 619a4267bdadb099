/*
 * Runs a hostile entity through a disguise cycle: it turns invisible and teleports away from a
 * chosen player, then returns posing as that player with their name, UUID and a small fake
 * inventory. While disguised it imitates play by mining, picking up items, crafting and handing
 * out gifts, then drops the disguise, faces its target and goes back to hunting. The phase,
 * timers, cooldowns and inventory live on AberrationEntity, so this goal reads and writes that
 * shared state and can resume a saved phase. Each tick a switch on state routes to the hiding,
 * disguised or revealing handler, and each handler moves to the next phase when stateTimer reaches
 * zero.
 */
package com.rallazo.entity.ai;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class AberrationDisguiseGoal extends Goal {
    private final AberrationEntity aberration;

    /**
     * Player being copied or revealed to. Only aberration.copyTargetUuid is kept on the entity, so
     * after a resume this is null until beginDisguise or tickDisguised fills it again.
     */
    private Player copyTarget;
    /**
     * Ticks left before the next wander or reappear decision. beginDisguise sets it to zero so the
     * first disguised tick picks a destination.
     */
    private int repathCooldown = 0;

    /**
     * A non-null miningPos means a block break is in progress; the elapsed and total tick counts
     * below drive its crack stage.
     */
    private BlockPos miningPos;
    private int miningTicksElapsed;
    private int miningTicksTotal;

    /**
     * Ids are looked up in the item registry when used, and any id that does not resolve is
     * skipped.
     */
    private static final String[] STARTER_ITEMS = {
        "minecraft:oak_log",
        "minecraft:cobblestone",
        "minecraft:bread",
        "minecraft:stick",
        "minecraft:torch",
        "minecraft:apple",
        "minecraft:coal",
        "minecraft:iron_ingot"
    };

    public AberrationDisguiseGoal(AberrationEntity aberration) {
        this.aberration = aberration;
        // Registers the MOVE and LOOK flags for this goal.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Starts only on the logical server, outside the blood moon phases, while unfrozen, idle
     * (state 0) and with no current target. A phase saved mid-way (state 1 to 3) is picked up
     * where it stopped.
     */
    @Override
    public boolean m_8036_() {
        if (aberration.m_9236_().f_46443_) return false;
        if (aberration.isBloodMoon() || aberration.isPrechargingBloodMoon() || aberration.isFrozen()) return false;
        if (aberration.state != AberrationEntity.STATE_HUNTING) return true;
        if (aberration.m_5448_() != null) return false;

        Player eligible = findNearestEligiblePlayer();
        if (eligible == null) return false;

        // The roll is one in chance: NORMAL applies only when the player is watching and within
        // DISGUISE_EASY_DISTANCE, otherwise EASY. With a chance of 200, a roll of 0 out of 0..199
        // succeeds once in 200 checks.
        boolean playerWatching = aberration.isPlayerLooking(eligible);
        boolean playerFar = aberration.m_20270_(eligible) > AberrationConstants.DISGUISE_EASY_DISTANCE;
        int chance = (playerWatching && !playerFar)
            ? AberrationConstants.DISGUISE_TRIGGER_CHANCE_NORMAL
            : AberrationConstants.DISGUISE_TRIGGER_CHANCE_EASY;
        return aberration.m_217043_().m_188503_(chance) == 0;
    }

    @Override
    public boolean m_8045_() {
        // The goal stays active while state is not STATE_HUNTING, so it ends only when
        // beginDisguise finds no target or endReveal runs.
        return aberration.state != AberrationEntity.STATE_HUNTING;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // The invisible flag is not saved, so a resumed hiding phase hides again.
        if (aberration.state == AberrationEntity.STATE_HIDING) aberration.m_6842_(true);
        // Only a fresh start goes past here; a resumed phase keeps its saved timer and target id.
        if (aberration.state != AberrationEntity.STATE_HUNTING) return;
        copyTarget = findNearestEligiblePlayer();
        aberration.m_6710_(null);
        aberration.state = AberrationEntity.STATE_HIDING;
        // Hide time lies in [HIDE_MIN_TICKS, HIDE_MAX_TICKS - 1]; for 40 and 100 that is 40 +
        // nextInt(60), so 40..99. HIDE_MAX_TICKS must be greater than HIDE_MIN_TICKS or the
        // bounded random call gets a non-positive bound.
        aberration.stateTimer = AberrationConstants.HIDE_MIN_TICKS
            + aberration.m_217043_().m_188503_(
                AberrationConstants.HIDE_MAX_TICKS - AberrationConstants.HIDE_MIN_TICKS);
        aberration.m_6842_(true);
        // Does nothing when the search above found no player.
        teleportAwayFrom(copyTarget);
    }

    @Override
    public void m_8041_() {
        clearMining();
        copyTarget = null;
    }

    @Override
    public void m_8037_() {
        // While frozen, no timer counts down, so the current phase is paused rather than
        // shortened.
        if (aberration.isFrozen()) {
            aberration.m_21573_().m_26573_();
            return;
        }
        // States: 0 = idle, 1 = hiding, 2 = disguised, 3 = revealing
        switch (aberration.state) {
            case AberrationEntity.STATE_HIDING -> tickHiding();
            case AberrationEntity.STATE_DISGUISED -> tickDisguised();
            case AberrationEntity.STATE_REVEALING -> tickRevealing();
            default -> {}
        }
    }

    /**
     * Keeps players that pass both entity checks, lie within DISGUISE_SEARCH_RADIUS and are
     * eligible to be copied. It sorts them by distance and returns the closest, or null when none
     * qualify.
     */
    private Player findNearestEligiblePlayer() {
        List<Player> candidates = aberration.m_9236_().m_6907_()
            .stream()
            .filter(player -> player.m_6084_()
                && !player.m_5833_()
                && aberration.m_20270_(player) <= AberrationConstants.DISGUISE_SEARCH_RADIUS
                && aberration.isEligibleToDisguiseAs(player))
            .collect(Collectors.toList());
        if (candidates.isEmpty()) return null;
        candidates.sort((first, second) -> Double.compare(
            aberration.m_20270_(first), aberration.m_20270_(second)));
        return candidates.get(0);
    }

    private void tickHiding() {
        // The entity stands still while invisible until the hide timer runs out.
        aberration.m_21573_().m_26573_();
        aberration.stateTimer--;
        if (aberration.stateTimer <= 0) beginDisguise();
    }

    private void beginDisguise() {
        // Keeps the earlier target if it is still alive and eligible, otherwise searches again.
        // With no candidate the entity becomes visible and returns to hunting, which also ends
        // this goal.
        Player target = (copyTarget != null && copyTarget.m_6084_() && aberration.isEligibleToDisguiseAs(copyTarget))
            ? copyTarget
            : findNearestEligiblePlayer();
        if (target == null) {
            aberration.m_6842_(false);
            aberration.state = AberrationEntity.STATE_HUNTING;
            return;
        }

        copyTarget = target;
        aberration.copyTargetUuid = target.m_20148_();
        String name = target.m_36316_().getName();
        // A profile without an id passes an empty uuid string.
        String uuid = target.m_36316_().getId() != null ? target.m_36316_().getId().toString() : "";
        aberration.setDisguised(true, name, uuid);
        aberration.m_6842_(false);

        // The flag lives on the entity, so later cycles keep the existing fake inventory instead
        // of refilling it.
        if (!aberration.startingItemsGiven) populateStartingItems();

        reappearNear(target);
        aberration.state = AberrationEntity.STATE_DISGUISED;
        aberration.stateTimer = aberration.getEffectiveDisguiseDuration();
        repathCooldown = 0;
    }

    private void populateStartingItems() {
        aberration.fakeInventory.m_6211_();
        // The item count is inclusive of both bounds because of the +1; for MIN 2 and MAX 5 it is
        // 2 + nextInt(4), so 2..5. Ids are drawn with replacement, and each stack holds 1..3
        // items.
        int count = AberrationConstants.STARTING_ITEMS_MIN
            + aberration.m_217043_().m_188503_(
                AberrationConstants.STARTING_ITEMS_MAX - AberrationConstants.STARTING_ITEMS_MIN + 1);
        for (int i = 0; i < count; i++) {
            String id = STARTER_ITEMS[aberration.m_217043_().m_188503_(STARTER_ITEMS.length)];
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
            // Skipped when the lookup yields null or Items.f_41852_.
            if (item != null && item != Items.f_41852_) {
                aberration.fakeInventory.m_19173_(new ItemStack(item, 1 + aberration.m_217043_().m_188503_(3)));
            }
        }
        aberration.startingItemsGiven = true;
    }

    private void tickDisguised() {
        aberration.stateTimer--;
        if (repathCooldown > 0) repathCooldown--;

        // Unlike beginDisguise, the fallback search here uses findNearestPlayer and skips the
        // eligibility check.
        Player target = (copyTarget != null && copyTarget.m_6084_())
            ? copyTarget
            : aberration.findNearestPlayer(AberrationConstants.DISGUISE_SEARCH_RADIUS);
        if (target != null) {
            copyTarget = target;
            // A started grab returns before the reveal check, although stateTimer has already been
            // decremented this tick.
            if (aberration.m_20270_(target) <= AberrationConstants.GRAB_RANGE
                && aberration.tryTriggerGrabQte(target)) return;
            double dist = aberration.m_20270_(target);
            tickHumanActions(target);

            // A new destination is chosen only when not mining and the cooldown has run out.
            // Beyond 40 blocks the entity teleports near the target; otherwise it walks to a
            // random point 2 to 8 blocks around the target at the target's height. For example, an
            // angle of π/2 and a distance of 5 keep x and add 5 to z.
            if (miningPos == null && repathCooldown <= 0) {
                repathCooldown = AberrationConstants.DISGUISE_REPATH_MIN_TICKS
                    + aberration.m_217043_().m_188503_(
                        AberrationConstants.DISGUISE_REPATH_MAX_TICKS - AberrationConstants.DISGUISE_REPATH_MIN_TICKS);
                if (dist > 40.0D) {
                    reappearNear(target);
                } else if (!aberration.m_21573_().m_26572_()) {
                    double angle = aberration.m_217043_().m_188500_() * Math.PI * 2.0D;
                    double wanderDist = 2.0D
                        + aberration.m_217043_().m_188500_() * 6.0D;
                    double x = target.m_20185_() + Math.cos(angle) * wanderDist;
                    double z = target.m_20189_() + Math.sin(angle) * wanderDist;
                    aberration.m_21573_().m_26519_(x, target.m_20186_(), z, AberrationConstants.MOD_DISGUISED_WANDER);
                }
            }
            // Within 6 blocks and not mining, it turns toward the target, limited to 30 degrees
            // per tick.
            if (dist < 6.0D && miningPos == null) {
                aberration.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }

        if (aberration.stateTimer <= 0) beginReveal();
    }

    /**
     * Actions run in priority order: keep mining, then go for a dropped item, then a rate-limited
     * roll for a new action. That roll gives a gift at GIVE_ITEM_RANGE or closer one time in
     * three, otherwise tries to mine, and crafts if no block is found.
     */
    private void tickHumanActions(Player target) {
        if (miningPos != null) {
            continueMining();
            return;
        }
        if (tryWalkToDroppedItem()) return;

        if (aberration.humanActionCooldown > 0) return;
        // The cooldown is reset before the chance roll, so a failed roll still waits the full
        // interval. It is never decremented here.
        aberration.humanActionCooldown = AberrationConstants.HUMAN_ACTION_CHECK_INTERVAL_TICKS;
        if (aberration.m_217043_().m_188503_(AberrationConstants.HUMAN_ACTION_CHANCE) != 0) return;

        double distToTarget = aberration.m_20270_(target);
        if (distToTarget <= AberrationConstants.GIVE_ITEM_RANGE && aberration.m_217043_().m_188503_(3) == 0) {
            giveItemToPlayer(target);
            return;
        }
        if (startMiningNearbyBlock()) return;
        tryCraftSomething();
    }

    private boolean startMiningNearbyBlock() {
        Level level = aberration.m_9236_();
        BlockPos center = aberration.m_20183_();
        // Scans a 5×3×5 box of 75 positions around the entity's block, and the first mineable
        // position in iteration order wins. The loop position is converted with m_7949_ before it
        // is kept past the loop.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-2, -1, -2),
                center.m_7918_(2, 1, 2))) {
            BlockState state = level.m_8055_(pos);
            if (!isMineable(state)) continue;

            miningPos = pos.m_7949_();
            miningTicksElapsed = 0;
            // Hardness is raised to at least 0.3, scaled by MINING_TICKS_PER_HARDNESS and clamped
            // to [MINING_MIN_TICKS, MINING_MAX_TICKS]. With a factor of 20, hardness 1.5 gives 30
            // ticks, while hardness 0 becomes 0.3 and gives 6 before the clamp raises it.
            float hardness = Math.max(0.3F, state.m_60800_(level, pos));
            miningTicksTotal = Math.max(AberrationConstants.MINING_MIN_TICKS,
                Math.min(AberrationConstants.MINING_MAX_TICKS,
                    (int)(AberrationConstants.MINING_TICKS_PER_HARDNESS * hardness)));
            equipToolFor(state);
            return true;
        }
        return false;
    }

    private void continueMining() {
        Level level = aberration.m_9236_();
        BlockState state = level.m_8055_(miningPos);
        // If the block is already gone, mining is dropped without any drop.
        if (state.m_60795_()) { clearMining(); return; }

        aberration.m_21563_().m_24946_(
            miningPos.m_123341_() + 0.5,
            miningPos.m_123342_() + 0.5,
            miningPos.m_123343_() + 0.5);
        miningTicksElapsed++;

        // The stage is the progress fraction scaled to 0..9: with 30 total ticks, elapsed 15 gives
        // 5 and elapsed 29 gives 9. The value -1 is sent on completion and by clearMining.
        int stage = Math.min(9, (int)((float) miningTicksElapsed / miningTicksTotal * 10.0F));
        level.m_6801_(aberration.m_19879_(), miningPos, stage);

        if (miningTicksElapsed % 5 == 0) {
            aberration.m_6674_(InteractionHand.MAIN_HAND);
        }

        if (miningTicksElapsed >= miningTicksTotal) {
            // The drop is built from the state read at the start of the tick, before the block is
            // removed.
            ItemStack drop = new ItemStack(state.m_60734_().m_5456_());
            level.m_6801_(aberration.m_19879_(), miningPos, -1);
            level.m_46961_(miningPos, false);
            // What does not fit in the inventory is dropped where it stands.
            if (!drop.m_41619_()) aberration.m_19983_(aberration.fakeInventory.m_19173_(drop));
            clearMining();
        }
    }

    /**
     * Also empties the main hand, so the tool set by equipToolFor is removed whenever mining ends
     * or the goal clears it.
     */
    private void clearMining() {
        if (miningPos != null) aberration.m_9236_().m_6801_(aberration.m_19879_(), miningPos, -1);
        miningPos = null;
        aberration.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    private void equipToolFor(BlockState state) {
        // Picks one of two items depending on whether the block carries BlockTags.f_13106_.
        Item tool = state.m_204336_(BlockTags.f_13106_)
            ? Items.f_42386_
            : Items.f_42385_;
        aberration.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(tool));
    }

    /**
     * Rejects states for which m_60795_ is true and any state with negative hardness, then accepts
     * only blocks carrying one of three tags.
     */
    private boolean isMineable(BlockState state) {
        if (state.m_60795_()) return false;
        float hardness = state.m_60800_(aberration.m_9236_(), aberration.m_20183_());
        if (hardness < 0) return false;
        return state.m_204336_(BlockTags.f_144282_)
            || state.m_204336_(BlockTags.f_144280_)
            || state.m_204336_(BlockTags.f_144283_);
    }

    private boolean tryWalkToDroppedItem() {
        Level level = aberration.m_9236_();
        AABB area = aberration.m_20191_().m_82400_(AberrationConstants.PICKUP_DROPPED_ITEM_RANGE);
        // Candidates are live item entities inside the entity's box widened by
        // PICKUP_DROPPED_ITEM_RANGE; the nearest is chosen by m_20280_.
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, area, Entity::m_6084_);
        if (items.isEmpty()) return false;
        items.sort((first, second) -> Double.compare(
            aberration.m_20280_(first), aberration.m_20280_(second)));
        ItemEntity nearest = items.get(0);
        double dist = aberration.m_20270_(nearest);
        // Within 1.3 blocks a copy of the stack is stored and the entity removed, or left holding
        // what did not fit. Returning false lets the rest of the action flow run this tick.
        if (dist < 1.3D) {
            ItemStack rest = aberration.fakeInventory.m_19173_(nearest.m_32055_().m_41777_());
            if (rest.m_41619_()) nearest.m_146870_(); else nearest.m_32045_(rest);
            aberration.m_6674_(InteractionHand.MAIN_HAND);
            return false;
        }
        // Out of reach, it walks toward and looks at the item. Returning true skips every other
        // action this tick.
        aberration.m_21573_().m_26519_(
            nearest.m_20185_(), nearest.m_20186_(), nearest.m_20189_(), AberrationConstants.MOD_DISGUISED_WANDER);
        aberration.m_21563_().m_148051_(nearest);
        return true;
    }

    /**
     * Converts one item from the first non-empty stack tagged ItemTags.f_13182_ into four of
     * Items.f_42647_, at most once per call.
     */
    private void tryCraftSomething() {
        for (int i = 0; i < aberration.fakeInventory.m_6643_(); i++) {
            ItemStack stack = aberration.fakeInventory.m_8020_(i);
            if (!stack.m_41619_() && stack.m_204117_(ItemTags.f_13182_)) {
                stack.m_41774_(1);
                aberration.fakeInventory.m_19173_(new ItemStack(Items.f_42647_, 4));
                aberration.m_6674_(InteractionHand.MAIN_HAND);
                return;
            }
        }
    }

    private void giveItemToPlayer(Player target) {
        ItemStack toGive = ItemStack.f_41583_;
        // When the inventory has items, half the time one is taken from it. Otherwise, or if that
        // yields nothing, a random gift is tried, and if that resolves to nothing no gift is
        // given.
        if (!aberration.fakeInventory.m_7983_() && aberration.m_217043_().m_188499_()) {
            toGive = takeFromFakeInventory();
        }
        if (toGive.m_41619_()) toGive = randomGiftItem();
        if (toGive.m_41619_()) return;

        aberration.m_6674_(InteractionHand.MAIN_HAND);
        // If the player's inventory refuses the stack, it is passed to m_36176_ instead.
        if (!target.m_150109_().m_36054_(toGive)) target.m_36176_(toGive, false);
        aberration.startGiveItemAnimation();
    }

    /**
     * Splits one item off the first non-empty slot, reducing that slot in place.
     */
    private ItemStack takeFromFakeInventory() {
        for (int i = 0; i < aberration.fakeInventory.m_6643_(); i++) {
            ItemStack stack = aberration.fakeInventory.m_8020_(i);
            if (!stack.m_41619_()) return stack.m_41620_(1);
        }
        return ItemStack.f_41583_;
    }

    private ItemStack randomGiftItem() {
        String id = AberrationConstants.GIFT_ITEMS[
            aberration.m_217043_().m_188503_(AberrationConstants.GIFT_ITEMS.length)];
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        return (item != null && item != Items.f_41852_) ? new ItemStack(item) : ItemStack.f_41583_;
    }

    /**
     * Sets the reveal timer, stops movement and mining, and removes the disguise. The camera lock
     * and scream happen only for a live server player within REVEAL_TRIGGER_RANGE; otherwise
     * copyTarget is cleared and the reveal plays with no one to face.
     */
    private void beginReveal() {
        aberration.state = AberrationEntity.STATE_REVEALING;
        aberration.stateTimer = AberrationConstants.REVEAL_DURATION_TICKS;
        aberration.m_21573_().m_26573_();
        clearMining();

        Player target = (copyTarget != null && copyTarget.m_6084_())
            ? copyTarget
            : aberration.findNearestPlayer(AberrationConstants.REVEAL_TRIGGER_RANGE);
        aberration.setDisguised(false, "", "");

        if (target != null && aberration.m_20270_(target) <= AberrationConstants.REVEAL_TRIGGER_RANGE
                && target instanceof ServerPlayer serverPlayer) {
            copyTarget = target;
            aberration.m_21563_().m_24960_(target, 180.0F, 180.0F);
            aberration.lockCameraOnMe(serverPlayer);
            aberration.playScream();
        } else {
            copyTarget = null;
        }
    }

    private void tickRevealing() {
        aberration.stateTimer--;
        if (copyTarget != null) {
            // Turning limits of 180 degrees let the entity face the target fully each tick.
            aberration.m_21563_().m_24960_(copyTarget, 180.0F, 180.0F);
        }
        if (aberration.stateTimer <= 0) endReveal();
    }

    private void endReveal() {
        // The camera is released and the player targeted only if it is still a live server player.
        // The state then returns to hunting in every case, which ends the goal.
        if (copyTarget instanceof ServerPlayer serverPlayer && copyTarget.m_6084_()) {
            aberration.releaseCameraFrom(serverPlayer);
            aberration.m_6710_(copyTarget);
        }
        aberration.state = AberrationEntity.STATE_HUNTING;
        copyTarget = null;
    }

    /**
     * Places the entity at a random angle from the player and a random distance in [MIN, MAX), on
     * the heightmap top of that column. For a player at (0, 64, 0), angle 0 and distance 30, x is
     * 30, z is 0 and y is taken from the column at (30, 0).
     */
    private void teleportAwayFrom(Player player) {
        if (player == null) return;
        double angle = aberration.m_217043_().m_188500_() * Math.PI * 2.0D;
        double dist = AberrationConstants.DISGUISE_TELEPORT_MIN_DISTANCE
            + aberration.m_217043_().m_188500_()
                * (AberrationConstants.DISGUISE_TELEPORT_MAX_DISTANCE
                    - AberrationConstants.DISGUISE_TELEPORT_MIN_DISTANCE);
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        int y = aberration.m_9236_().m_6924_(
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        aberration.m_6021_(x, y, z);
    }

    /**
     * Uses the same placement as teleportAwayFrom, with a distance of 6 to 26 blocks from the
     * target.
     */
    private void reappearNear(Player target) {
        double angle = aberration.m_217043_().m_188500_() * Math.PI * 2.0D;
        double dist = 6.0D
            + aberration.m_217043_().m_188500_() * 20.0D;
        double x = target.m_20185_() + Math.cos(angle) * dist;
        double z = target.m_20189_() + Math.sin(angle) * dist;
        int y = aberration.m_9236_().m_6924_(
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        aberration.m_6021_(x, y, z);
    }
}
