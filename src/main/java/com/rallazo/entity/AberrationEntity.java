/*
 * A hostile mob that alternates between hunting and a synced player disguise. It escalates into a
 * timed blood moon after enough damage, and it can pin one player in a key-sequence wrestling
 * event (QTE). The per-tick override counts cooldowns down and then runs a fixed chain of helpers
 * that share the public counter fields, which stay public so code outside this class can read and
 * change them. Damage feeds damageTaken, the strong-weapon stun, clash detection and combat tags.
 * Attacks prime the clash window and record player kills in AberrationSavedData, whose kill total
 * scales disguise duration and stare timing. Client-visible state moves through synced entity data
 * and NetworkHandler packets, and blood-moon, disguise and state fields persist through the NBT
 * pair near the end.
 */
package com.rallazo.entity;

import com.rallazo.AberrationConstants;
import com.rallazo.data.AberrationSavedData;
import com.rallazo.entity.ai.AberrationDisguiseGoal;
import com.rallazo.entity.ai.AberrationHuntGoal;
import com.rallazo.entity.ai.AberrationSearchGoal;
import com.rallazo.entity.ai.AberrationWindowPeekGoal;
import com.rallazo.network.BloodMoonOverlayPacket;
import com.rallazo.network.CombatStatePacket;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.QteProgressPacket;
import com.rallazo.network.QteStartPacket;
import com.rallazo.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.network.PacketDistributor;

public class AberrationEntity extends Monster {
    /**
     * Values for the public state field. The number is saved as AberrationState, and
     * activateBloodMoon forces STATE_HUNTING.
     */
    public static final int STATE_HUNTING = 0;
    public static final int STATE_HIDING = 1;
    public static final int STATE_DISGUISED = 2;
    public static final int STATE_REVEALING = 3;

    /**
     * Four synced values: a disguise flag, a blood-moon flag, and the disguise name and UUID kept
     * as strings. setDisguised stores a null name or UUID as an empty string.
     */
    private static final EntityDataAccessor<Boolean> DATA_DISGUISED =
            SynchedEntityData.m_135353_(AberrationEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_BLOOD_MOON =
            SynchedEntityData.m_135353_(AberrationEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> DATA_DISGUISE_NAME =
            SynchedEntityData.m_135353_(AberrationEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> DATA_DISGUISE_UUID =
            SynchedEntityData.m_135353_(AberrationEntity.class, EntityDataSerializers.f_135030_);

    public int watchTicks = 0;
    public int starePunishCooldown = 0;
    public int attackCooldown = 0;
    public int chatCooldown = 0;
    /**
     * Damage accepted since the last blood moon ended. Reaching BLOOD_MOON_DAMAGE_THRESHOLD starts
     * the precharge, endBloodMoon resets it to zero, and it is saved as DamageTaken.
     */
    public float damageTaken = 0f;

    /**
     * Saved and restored with stateTimer through the NBT methods below.
     */
    public int state = STATE_HUNTING;
    public int stateTimer = 0;
    @Nullable public UUID copyTargetUuid = null;
    public int ticksWithoutSeeingPlayer = 0;
    /**
     * While true, the override of m_6469_ refuses all damage and prechargeTimer counts down one
     * per tick toward activateBloodMoon.
     */
    public boolean prechargingBloodMoon = false;
    public int prechargeTimer = 0;
    /**
     * Ticks left in an active blood moon, shown to players as mm:ss on the action bar.
     */
    public int bloodMoonTimer = 0;
    /**
     * When chatReplyTicks runs out, the pending text is broadcast only if the bot is still
     * disguised. Otherwise it stays pending until a later countdown ends while disguised.
     */
    public int chatReplyTicks = 0;
    @Nullable public String chatReplyPending = null;
    public final SimpleContainer fakeInventory = new SimpleContainer(9);
    public int humanActionCooldown = 0;
    /**
     * Countdown to the next crouch toggle, and the number of toggles left. Both are set by
     * startGiveItemAnimation and consumed by tickGiveItemAnimation.
     */
    public int givingItemCrouchTicksLeft = 0;
    public int givingItemCrouchCount = 0;
    /**
     * Reset to false whenever setDisguised is called with disguised false, including from
     * activateBloodMoon and from loading a non-disguised save.
     */
    public boolean startingItemsGiven = false;
    /**
     * elevationTauntCooldown spaces taunts apart, while elevationTauntCheckCooldown only spaces
     * the height checks.
     */
    public int elevationTauntCooldown = 0;
    public int elevationTauntCheckCooldown = 0;
    public int tauntSpeechTimer = 0;
    private int mobSlaughterCooldown = 0;
    /**
     * Every stun is merged with Math.max, so a shorter new stun never cuts a longer one already
     * running.
     */
    public int stunTicks = 0;
    public int strongHitCount = 0;
    public int strongHitStunCooldown = 0;
    /**
     * QTE state: the target's UUID, the key sequence, the index of the next expected key, ticks
     * left for that key, and the cooldown before another grab. endQteSilently resets all of it
     * except qteTimer and qteCooldown.
     */
    public boolean qteActive = false;
    @Nullable public UUID qteTargetUuid = null;
    public int[] qteSequence = new int[0];
    public int qteIndex = 0;
    public int qteTimer = 0;
    public int qteCooldown = 0;
    /**
     * Where the grabbed player is held each tick while the QTE runs.
     */
    @Nullable private Vec3 qteFreezePos = null;
    public int stalkRepositionCooldown = 0;
    /**
     * The chunk currently force-loaded under this entity's UUID, or null when none is held.
     */
    private ChunkPos forcedChunkPos = null;
    private int chunkForceCheckCooldown = 0;
    public int consecutiveClashCount = 0;
    /**
     * Game time, attack damage and target of the last successful melee hit on a player. checkClash
     * reads them, and a null target UUID means there is no hit to clash with.
     */
    private long lastSelfAttackGameTime = -1L;
    private float lastSelfAttackDamage = 0f;
    @Nullable private UUID lastSelfAttackTargetUuid = null;
    /**
     * Players currently in "combat" with the bot. Entries map
     * playerUuid -> remaining ticks. A player's tag is reset to 600 ticks
     * (30s) whenever they damage the bot.
     */
    private final Map<UUID, Integer> combatTicks = new HashMap<>();

    public AberrationEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 20;
        // Starts at 100 rather than zero, unlike the other counters.
        this.stalkRepositionCooldown = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base monster attributes and overrides five of them: four come from
        // AberrationConstants and one is fixed at 4.0.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AberrationConstants.MAX_HEALTH)
                .m_22268_(Attributes.f_22281_, AberrationConstants.ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22279_, AberrationConstants.MOVEMENT_SPEED_BASE)
                .m_22268_(Attributes.f_22277_, AberrationConstants.AGGRO_RANGE)
                .m_22268_(Attributes.f_22284_, 4.0);
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers are preferred by the goal selector, so floating and disguise
        // outrank hunting, window peeking and searching, with random look-around last at 8.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new AberrationDisguiseGoal(this));
        this.f_21345_.m_25352_(2, new AberrationHuntGoal(this));
        this.f_21345_.m_25352_(3, new AberrationWindowPeekGoal(this));
        this.f_21345_.m_25352_(4, new AberrationSearchGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        // Each synced accessor must get its default here before it can be read or set.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_DISGUISED, false);
        this.f_19804_.m_135372_(DATA_BLOOD_MOON, false);
        this.f_19804_.m_135372_(DATA_DISGUISE_NAME, "");
        this.f_19804_.m_135372_(DATA_DISGUISE_UUID, "");
    }

    @Override
    public void m_8119_() {
        // Everything below runs only when the level's f_46443_ flag is false. Precharge is ticked
        // before the active phase, so on the tick activateBloodMoon fires, tickBloodMoonActive
        // already takes one tick off the fresh timer.
        super.m_8119_();

        if (!m_9236_().f_46443_) {
            if (attackCooldown > 0) attackCooldown--;
            if (chatCooldown > 0) chatCooldown--;
            if (starePunishCooldown > 0) starePunishCooldown--;
            if (humanActionCooldown > 0) humanActionCooldown--;
            if (elevationTauntCooldown > 0) elevationTauntCooldown--;
            if (strongHitStunCooldown > 0) strongHitStunCooldown--;
            if (qteCooldown > 0) qteCooldown--;

            if (stunTicks > 0) {
                stunTicks--;
            }

            tickChatReply();
            tickGiveItemAnimation();
            tickTauntSpeech();
            tickBloodMoonPrecharge();
            tickBloodMoonActive();
            tickElevationTauntCheck();
            tickMobSlaughter();
            tickQte();
            tickCombatTags();
            tickChunkForcing();
        }
    }

    /**
     * Keeps the chunk this entity is in force-loaded. Checked every 60 ticks
     * rather than every tick.
     */
    private void tickChunkForcing() {
        // With the reset value of 60, the body runs once every 61 calls: 60 calls only decrement,
        // and the next one resets and does the work.
        if (chunkForceCheckCooldown > 0) {
            chunkForceCheckCooldown--;
            return;
        }
        chunkForceCheckCooldown = 60;

        // Chunk forcing needs a ServerLevel, so any other level skips the work. The cooldown has
        // already been reset, so the next try waits a full interval.
        if (!(m_9236_() instanceof ServerLevel sl)) return;

        ChunkPos current = new ChunkPos(m_20183_());

        // Also persist the last known position on the shared saved-data.
        AberrationSavedData.get(sl).setLastKnownPos(
                m_20185_(), m_20186_(), m_20189_());

        // The position is saved before this check, so it is refreshed even when the bot has not
        // left its chunk.
        if (forcedChunkPos != null && forcedChunkPos.equals(current)) {
            return; // still in the same chunk, nothing to do
        }
        // The old chunk is released before the new one is forced, both under this entity's UUID
        // and the "aberration" id. forcedChunkPos changes only when both calls finish, so a
        // failure retries on the next check.
        try {
            if (forcedChunkPos != null) {
                ForgeChunkManager.forceChunk(
                        sl, "aberration", m_20148_(),
                        forcedChunkPos.f_45578_, forcedChunkPos.f_45579_, false, true);
            }
            ForgeChunkManager.forceChunk(
                    sl, "aberration", m_20148_(),
                    current.f_45578_, current.f_45579_, true, true);
            forcedChunkPos = current;
        } catch (Exception e) {
            // Swallow: chunk forcing is best-effort.
        }
    }

    /**
     * A removal that does not save this entity with its chunk (killed, discarded, changed
     * dimension) releases the forced chunk, which no later check would release.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // A removal that does save the entity keeps the chunk forced and leaves forcedChunkPos as
        // it is. The parent removal runs last either way.
        if (!reason.m_146966_() && forcedChunkPos != null && m_9236_() instanceof ServerLevel sl) {
            ForgeChunkManager.forceChunk(
                    sl, "aberration", m_20148_(),
                    forcedChunkPos.f_45578_, forcedChunkPos.f_45579_, false, true);
            forcedChunkPos = null;
        }
        super.m_142687_(reason);
    }

    // ── Mob slaughter: instakills any non-player living mob nearby ───────────

    private void tickMobSlaughter() {
        // Scans once per MOB_SLAUGHTER_CHECK_INTERVAL_TICKS. The filter skips itself, dead
        // entities, players and PlankFigureEntity, and each match takes Float.MAX_VALUE damage
        // from a source built from this bot.
        if (mobSlaughterCooldown > 0) { mobSlaughterCooldown--; return; }
        mobSlaughterCooldown = AberrationConstants.MOB_SLAUGHTER_CHECK_INTERVAL_TICKS; // check once per second

        // The bounding box grows by the radius in every direction, so the scan is a box rather
        // than a sphere.
        AABB area = this.m_20191_().m_82400_(AberrationConstants.MOB_SLAUGHTER_RADIUS);
        java.util.List<LivingEntity> nearby = m_9236_().m_6443_(LivingEntity.class, area,
                le -> le != this && le.m_6084_() && !(le instanceof Player) && !(le instanceof PlankFigureEntity));
        for (LivingEntity e : nearby) {
            e.m_6469_(m_269291_().m_269333_(this), Float.MAX_VALUE);
        }
    }

    // ── Elevation taunt: player is 3+ blocks above bot → pop up and taunt ────────

    /** Called every 2 seconds. Checks if the nearest player is above the bot by 3+ blocks. */
    private void tickElevationTauntCheck() {
        if (elevationTauntCheckCooldown > 0) { elevationTauntCheckCooldown--; return; }
        elevationTauntCheckCooldown = AberrationConstants.ELEVATION_TAUNT_CHECK_INTERVAL_TICKS; // check once per 2 seconds

        // The check interval has already been reset, so a check blocked by the taunt cooldown, a
        // stun or a QTE waits a full interval before trying again.
        if (elevationTauntCooldown > 0 || qteActive || isFrozen()) return;

        Player player = findNearestPlayer(AberrationConstants.ELEVATION_TAUNT_RANGE);
        if (player == null) return;

        // Positive when the player is higher. For example, a player at y=70 over a bot at y=66
        // gives 4.0.
        double heightDiff = player.m_20186_() - this.m_20186_();

        if (heightDiff >= AberrationConstants.ELEVATION_TAUNT_MIN_HEIGHT_DIFF) {
            triggerElevationTaunt(player);
        }
    }

    /** Teleports the bot just above the player, looks at them and taunts. */
    private void triggerElevationTaunt(Player player) {
        elevationTauntCooldown = AberrationConstants.ELEVATION_TAUNT_COOLDOWN_TICKS; // 60 seconds before another taunt
        this.m_6021_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
        this.m_21563_().m_24960_(player, 180f, 180f);
        player.m_213846_(
                Component.m_237113_("Pathetic.")
                        .m_130938_(s -> s.m_178520_(0xB30000)));
        // The spoken taunt sound comes later, when tickTauntSpeech brings this timer to zero.
        tauntSpeechTimer = AberrationConstants.ELEVATION_TAUNT_SPEECH_DELAY_TICKS;
    }

    private void tickTauntSpeech() {
        if (tauntSpeechTimer > 0) {
            tauntSpeechTimer--;
            // Fires only on the tick the counter drops from 1 to 0, so the sound plays once per
            // taunt.
            if (tauntSpeechTimer == 0) {
                m_9236_().m_5594_(null, m_20183_(),
                        ModSounds.ABERRATION_TAUNT.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
            }
        }
    }

    // ── Frozen / QTE ─────────────────────────────────────────────────────────

    /** True when stunned or in a QTE. */
    public boolean isFrozen() {
        return stunTicks > 0 || qteActive;
    }

    /**
     * Starts a wrestling QTE with the given player only if conditions are right.
     */
    public boolean tryTriggerGrabQte(Player player) {
        // Rejects when the level's f_46443_ flag is set, while a QTE runs or cools down, and while
        // stunned. isFrozen repeats the qteActive test, so in effect it adds only the stun check.
        if (m_9236_().f_46443_ || qteActive || qteCooldown > 0 || isFrozen()) {
            return false;
        }
        if (!(player instanceof ServerPlayer sp)) return false;
        // Also rejects dead players and any player for whom m_5833_ or m_7500_ returns true.
        if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) return false;

        // Player must be close and facing away from the bot.
        if (player.m_20270_(this) > AberrationConstants.GRAB_RANGE) return false;
        // Both vectors are normalised, so dot is the cosine of the angle between the player's view
        // and the bot. Facing the bot gives 1, facing straight away gives -1, and the grab passes
        // only at or below GRAB_BEHIND_DOT_THRESHOLD.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toBot = this.m_20182_()
                .m_82546_(player.m_20182_()).m_82541_();
        double dot = look.m_82526_(toBot);
        if (dot > AberrationConstants.GRAB_BEHIND_DOT_THRESHOLD) return false; // player's view must be more than ~110° away from the bot

        startQte(sp);
        return true;
    }

    private void startQte(ServerPlayer player) {
        qteActive = true;
        qteTargetUuid = player.m_20148_();
        qteIndex = 0;
        qteTimer = AberrationConstants.QTE_TIME_PER_KEY_TICKS;
        qteFreezePos = player.m_20182_();
        qteSequence = new int[AberrationConstants.QTE_KEY_COUNT];
        for (int i = 0; i < qteSequence.length; i++) {
            // Each key is drawn on its own from QTE_POSSIBLE_KEYS, so the same key can repeat
            // within a sequence.
            qteSequence[i] = AberrationConstants.QTE_POSSIBLE_KEYS[
                    this.m_217043_().m_188503_(AberrationConstants.QTE_POSSIBLE_KEYS.length)];
        }
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);

        // The packet goes out only after the server state is filled in, so any key press that
        // comes back finds qteActive true and the full sequence.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new QteStartPacket(qteSequence));
    }

    private void tickQte() {
        if (!qteActive) return;
        // If the level is not a ServerLevel, or the target is offline or dead, the QTE ends with
        // no kill, no stun and no new cooldown.
        if (!(m_9236_() instanceof ServerLevel sl)) {
            endQteSilently();
            return;
        }

        ServerPlayer player = qteTargetUuid == null ? null
                : sl.m_7654_().m_6846_().m_11259_(qteTargetUuid);

        if (player == null || !player.m_6084_()) {
            endQteSilently();
            return;
        }

        // Lock both entities in place.
        if (qteFreezePos != null) {
            // The player is moved back to the grab point every tick, and both motions are zeroed,
            // so neither side can drift during the QTE.
            player.m_6021_(qteFreezePos.f_82479_, qteFreezePos.f_82480_, qteFreezePos.f_82481_);
        }
        player.m_20256_(Vec3.f_82478_);
        this.m_20256_(Vec3.f_82478_);

        // qteTimer is refilled on each correct key, so the limit applies per key rather than to
        // the whole sequence. Running out calls failQte, which kills the player.
        qteTimer--;
        if (qteTimer <= 0) {
            failQte();
        }
    }

    /**
     * Handles a key press reported by the client. Validates server-side and
     * advances/succeeds/fails.
     */
    public void handleQteKeyPress(ServerPlayer player, int key) {
        // Presses from anyone but the target are ignored, and so are presses that arrive after the
        // sequence is complete.
        if (!qteActive || qteTargetUuid == null || !qteTargetUuid.equals(player.m_20148_())) return;
        if (qteIndex >= qteSequence.length) return;

        // A correct key moves the index on and refills the timer. The last correct key calls
        // succeedQte, earlier ones send progress code 0, and any wrong key fails at once.
        if (key == qteSequence[qteIndex]) {
            qteIndex++;
            qteTimer = AberrationConstants.QTE_TIME_PER_KEY_TICKS;
            if (qteIndex >= qteSequence.length) {
                succeedQte(player);
            } else {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new QteProgressPacket(qteIndex, 0));
            }
        } else {
            failQte();
        }
    }

    private void succeedQte(ServerPlayer player) {
        // Sends result code 1 before endQteSilently clears the index, so the client receives the
        // final count.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new QteProgressPacket(qteIndex, 1));
        // Bot stunned for at least 60 ticks.
        this.stunTicks = Math.max(this.stunTicks, AberrationConstants.QTE_SUCCESS_STUN_TICKS);
        this.qteCooldown = AberrationConstants.QTE_COOLDOWN_TICKS; // 2 minutes
        endQteSilently();
    }

    private void failQte() {
        // The kill and code 2 reach the player only if they are still online. The cooldown and
        // reset happen in every case.
        if (m_9236_() instanceof ServerLevel sl) {
            ServerPlayer player = qteTargetUuid == null ? null
                    : sl.m_7654_().m_6846_().m_11259_(qteTargetUuid);
            if (player != null) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new QteProgressPacket(qteIndex, 2));
                // Instakill.
                player.m_6074_();
            }
        }
        this.qteCooldown = AberrationConstants.QTE_COOLDOWN_TICKS; // 2 minutes
        endQteSilently();
    }

    /**
     * Sends nothing to the client. The next startQte sets qteTimer again.
     */
    private void endQteSilently() {
        qteActive = false;
        qteTargetUuid = null;
        qteSequence = new int[0];
        qteIndex = 0;
        qteFreezePos = null;
    }

    // ── Disguised chat reply ────────────────────

    private void tickChatReply() {
        if (chatReplyTicks > 0) {
            chatReplyTicks--;
            // If the disguise has ended, the text stays in chatReplyPending and is not sent.
            if (chatReplyTicks <= 0 && chatReplyPending != null && isDisguised()) {
                broadcastDisguisedChat(chatReplyPending);
                chatReplyPending = null;
            }
        }
    }

    private void broadcastDisguisedChat(String text) {
        if (m_9236_() instanceof ServerLevel sl) {
            // Disguised-name chat: just the disguise name and the message body,
            // no decorative wrapping, no color styling beyond default white,
            // so it reads like a player chat message.
            Component line = Component.m_237113_("<" + getDisguiseNameRaw() + "> " + text);
            // Every player in this level receives the same line.
            for (ServerPlayer p : sl.m_6907_()) {
                p.m_213846_(line);
            }
        }
    }

    // ── Give-item crouch-nod animation ──────────────────────────────────────────

    private void tickGiveItemAnimation() {
        if (givingItemCrouchTicksLeft > 0) {
            givingItemCrouchTicksLeft--;
            // Each time the countdown hits zero, one toggle is spent and the crouch state flips.
            // Starting uncrouched with 8 toggles, the eighth flip leaves the bot standing, and the
            // forced false also covers an odd count or a crouched start.
            if (givingItemCrouchTicksLeft <= 0 && givingItemCrouchCount > 0) {
                // Toggle crouched state
                givingItemCrouchCount--;
                this.m_20260_(!this.m_6144_());
                // Next toggle in 5 ticks
                givingItemCrouchTicksLeft = AberrationConstants.CROUCH_TOGGLE_INTERVAL_TICKS;
                if (givingItemCrouchCount <= 0) {
                    this.m_20260_(false);
                }
            }
        }
    }

    public void startGiveItemAnimation() {
        // 4 nods = 8 toggles, each 5 ticks apart
        givingItemCrouchCount = AberrationConstants.CROUCH_TOGGLE_COUNT;
        givingItemCrouchTicksLeft = AberrationConstants.CROUCH_TOGGLE_INTERVAL_TICKS;
    }

    // ── Blood moon ─────────────────────────────────────────────────────────────

    private void tickBloodMoonPrecharge() {
        if (!prechargingBloodMoon) return;
        // Counts down once per tick. activateBloodMoon clears the precharge flag, so this stops
        // after a single activation.
        prechargeTimer--;
        if (prechargeTimer <= 0) {
            activateBloodMoon();
        }
    }

    private void tickBloodMoonActive() {
        if (!isBloodMoon()) return;
        bloodMoonTimer--;

        // Push full blood-moon state once per second so clients stay in sync.
        if (this.f_19797_ % 20 == 0) {
            refreshBloodMoonOverlay();
            broadcastBloodMoonActionBar();
        }

        if (bloodMoonTimer <= 0) {
            endBloodMoon();
        }
    }

    private void refreshBloodMoonOverlay() {
        if (m_9236_() instanceof ServerLevel sl) {
            for (ServerPlayer p : sl.m_6907_()) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                        new BloodMoonOverlayPacket(true));
            }
        }
    }

    private void broadcastBloodMoonActionBar() {
        if (m_9236_() instanceof ServerLevel sl) {
            // For example, 1250 ticks gives 62 seconds, so mins is 1, secs is 2, and the text is
            // "01:02". Math.max keeps a timer below zero from showing negative.
            int totalSeconds = Math.max(0, bloodMoonTimer / 20);
            int mins = totalSeconds / 60;
            int secs = totalSeconds % 60;
            String mmss = String.format("%02d:%02d", mins, secs);
            Component msg = Component.m_237110_("aberration.bloodmoon.actionbar", mmss)
                    .m_130938_(s -> s.m_178520_(0xCC0000));
            for (ServerPlayer p : sl.m_6907_()) {
                p.m_5661_(msg, true);
            }
        }
    }

    // ── Disguise (synced) ────────────────────────────────────────────────────────

    public boolean isDisguised() {
        return this.f_19804_.m_135370_(DATA_DISGUISED);
    }

    public String getDisguiseNameRaw() {
        return this.f_19804_.m_135370_(DATA_DISGUISE_NAME);
    }

    public String getDisguiseUuidRaw() {
        return this.f_19804_.m_135370_(DATA_DISGUISE_UUID);
    }

    public void setDisguised(boolean disguised, String name, String uuid) {
        // All three values are written together, so the client never sees a flag change without
        // its matching name and UUID.
        this.f_19804_.m_135381_(DATA_DISGUISED, disguised);
        this.f_19804_.m_135381_(DATA_DISGUISE_NAME, name == null ? "" : name);
        this.f_19804_.m_135381_(DATA_DISGUISE_UUID, uuid == null ? "" : uuid);
        // Show the name only while disguised with a non-empty name; never
        // show a name when not disguised.
        boolean showName = disguised && name != null && !name.isEmpty();
        this.m_6593_(showName ? Component.m_237113_(name) : null);
        this.m_20340_(showName);
        if (!disguised) {
            // Ensure starting items regenerate when a new disguise is applied
            startingItemsGiven = false;
        }
    }

    /** Returns true if the given player has been killed by the Aberration (eligible for disguise). */
    public boolean isEligibleToDisguiseAs(Player player) {
        // Always false outside a ServerLevel, since the kill list lives in the server's saved
        // data.
        if (m_9236_() instanceof ServerLevel sl) {
            return AberrationSavedData.get(sl).hasKilled(player.m_20148_());
        }
        return false;
    }

    /**
     * Follows the synced disguise flag, so it changes whenever setDisguised does.
     */
    public boolean m_21531_() {
        return this.isDisguised();
    }

    /** Never despawns when far from players. */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean isBloodMoon() {
        return this.f_19804_.m_135370_(DATA_BLOOD_MOON);
    }

    public boolean isPrechargingBloodMoon() {
        return prechargingBloodMoon;
    }

    private void beginBloodMoonPrecharge() {
        // Ignored when a precharge or blood moon is already under way, so repeated hits past the
        // threshold start it only once.
        if (prechargingBloodMoon || isBloodMoon()) return;
        prechargingBloodMoon = true;
        prechargeTimer = AberrationConstants.BLOOD_MOON_PRECHARGE_TICKS; // 5 seconds telegraph before the actual activation
        this.m_21573_().m_26573_();
        playScream();
    }

    private void activateBloodMoon() {
        prechargingBloodMoon = false;
        this.f_19804_.m_135381_(DATA_BLOOD_MOON, true);
        bloodMoonTimer = AberrationConstants.BLOOD_MOON_DURATION_TICKS;
        // Drops any disguise and returns the bot to hunting. Clearing the disguise also resets
        // startingItemsGiven.
        setDisguised(false, "", "");
        state = STATE_HUNTING;
        m_9236_().m_5594_(null, m_20183_(),
                ModSounds.ABERRATION_BLOODMOON_ROAR.get(), SoundSource.HOSTILE, 4.0F, 0.7F);

        forceNightWithRedMoon();

        refreshBloodMoonOverlay();
    }

    private void endBloodMoon() {
        this.f_19804_.m_135381_(DATA_BLOOD_MOON, false);
        // Resetting damage here means the next blood moon needs the full threshold again.
        damageTaken = 0f;

        if (m_9236_() instanceof ServerLevel sl) {
            // Every player in this level is told to hide the overlay, matching the once-per-second
            // overlay pushes.
            for (ServerPlayer p : sl.m_6907_()) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                        new BloodMoonOverlayPacket(false));
            }
        }
    }

    private void forceNightWithRedMoon() {
        // Moves the day clock to 18000 within the current day, or the next day if that point has
        // passed. For example, 30000 becomes 42000, while 43000 has 19000 left over past the day
        // start and becomes 66000.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            long dayTime = serverLevel.m_46468_();
            long daysPassed = dayTime / 24000L;
            long targetNight = daysPassed * 24000L + 18000L;
            if (dayTime % 24000L > 18000L) {
                targetNight += 24000L;
            }
            serverLevel.m_8615_(targetNight);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While precharging or in a blood moon, every hit is refused before the parent runs, so
        // none of the tracking below happens.
        if (isBloodMoon() || prechargingBloodMoon) return false;
        boolean result = super.m_6469_(source, amount);
        if (result && !m_9236_().f_46443_) {
            // Adds the amount passed in, and only when the parent accepted the hit.
            damageTaken += amount;
            // Strong-weapon stun + clash detection only apply to
            // LivingEntity attackers.
            if (source.m_7639_() instanceof LivingEntity attacker) {
                checkStrongWeaponStun(source);
                checkClash(source, attacker);
            }
            // Any player who hits the bot is "in combat" with it.
            if (source.m_7639_() instanceof ServerPlayer sp) {
                tagCombat(sp);
            }
            // Checked after every accepted hit; beginBloodMoonPrecharge ignores repeats once the
            // precharge has started.
            if (damageTaken >= AberrationConstants.BLOOD_MOON_DAMAGE_THRESHOLD) {
                beginBloodMoonPrecharge();
            }
        }
        return result;
    }

    /**
     * Forgets a player's combat tag immediately and pushes the cleared
     * state to their client.
     */
    public void clearCombatForPlayer(UUID playerUuid) {
        // The cleared state is sent only when a tag actually existed and the player is online.
        if (combatTicks.remove(playerUuid) != null) {
            if (m_9236_() instanceof ServerLevel sl) {
                ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(playerUuid);
                if (p != null) {
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> p),
                            new CombatStatePacket(false));
                }
            }
        }
    }

    /** Stuns the bot after enough hits with diamond or netherite swords and axes. */
    private void checkStrongWeaponStun(DamageSource source) {
        // Hits during the stun cooldown are not counted at all. Reaching STRONG_HITS_TO_STUN stuns
        // the bot, starts the cooldown and restarts the count from zero.
        if (strongHitStunCooldown > 0) return;
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;
        if (!isStrongWeapon(attacker.m_21205_())) return;
        strongHitCount++;
        if (strongHitCount >= AberrationConstants.STRONG_HITS_TO_STUN) {
            stunTicks = Math.max(stunTicks, AberrationConstants.STRONG_HIT_STUN_DURATION_TICKS);
            strongHitStunCooldown = AberrationConstants.STRONG_HIT_STUN_COOLDOWN_TICKS;
            strongHitCount = 0;
        }
    }

    private boolean isStrongWeapon(ItemStack stack) {
        return stack.m_150930_(Items.f_42393_) || stack.m_150930_(Items.f_42388_)
                || stack.m_150930_(Items.f_42396_) || stack.m_150930_(Items.f_42391_);
    }

    /**
     * Refreshes / primes a player's combat tag. Sends a combat-state packet
     * only the FIRST time they enter combat (transition false→true), not
     * on every hit that refreshes the 30s decay timer.
     */
    private void tagCombat(ServerPlayer player) {
        // Membership is read before the put, so only a player with no tag triggers the true
        // packet. Later hits only refill the timer.
        boolean wasInCombat = combatTicks.containsKey(player.m_20148_());
        combatTicks.put(player.m_20148_(), AberrationConstants.COMBAT_TAG_DURATION_TICKS);
        if (!wasInCombat) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new CombatStatePacket(true));
        }
    }

    /**
     * Clash detection: if the bot hit this same player within the last ~4
     * ticks AND the player is hitting it back with a sword or axe, the melee
     * counts as a clash. We refund the player's HP, play the parry sound,
     * and after three consecutive clashes knock back and stun the bot.
     */
    private void checkClash(DamageSource source, LivingEntity attacker) {
        // Any hit with something other than a sword or axe breaks the clash streak.
        if (!isSwordOrAxe(attacker.m_21205_())) {
            consecutiveClashCount = 0;
            return; // clash only with sword/axe
        }
        // For example, if the bot hit the player at game time 1000 and the player strikes back at
        // 1003, the gap is 3. That counts if CLASH_TIMING_WINDOW_TICKS is at least 3.
        boolean isClash = lastSelfAttackTargetUuid != null
                && lastSelfAttackTargetUuid.equals(attacker.m_20148_())
                && Math.abs(m_9236_().m_46467_() - lastSelfAttackGameTime)
                        <= AberrationConstants.CLASH_TIMING_WINDOW_TICKS;
        if (!isClash) {
            consecutiveClashCount = 0;
            // Not a clash — reset the stun counter.
            return;
        }

        // A real clash. Refund HP on the player side and play the metal-on-metal sound.
        if (attacker instanceof Player player) {
            // Refunds the attack-attribute value recorded before the bot's hit, capped at the
            // player's maximum health. This is not the health the player actually lost.
            player.m_21153_(Math.min(player.m_21233_(),
                    player.m_21223_() + lastSelfAttackDamage));
        }
        m_9236_().m_5594_(null, m_20183_(),
                ModSounds.ABERRATION_PARRY.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Three or more streak clashes, per CLASH_STREAK_FOR_STUN, push the bot back, stun it and
        // restart the streak.
        consecutiveClashCount++;
        if (consecutiveClashCount >= AberrationConstants.CLASH_STREAK_FOR_STUN) {
            // Bot recoils — a heavy knockback along the line away from the player
            double dx = this.m_20185_() - attacker.m_20185_();
            double dz = this.m_20189_() - attacker.m_20189_();
            this.m_147240_(AberrationConstants.CLASH_KNOCKBACK_STRENGTH, -dx, -dz);
            stunTicks = Math.max(stunTicks, AberrationConstants.CLASH_STUN_DURATION_TICKS);
            consecutiveClashCount = 0;
        }
    }

    private boolean isSwordOrAxe(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem;
    }

    /** Decrements combat tags for every player the bot has recently fought. */
    private void tickCombatTags() {
        // Nothing happens while no player is tagged or the level is not a ServerLevel.
        if (combatTicks.isEmpty() || !(m_9236_() instanceof ServerLevel sl)) return;
        Iterator<Map.Entry<UUID, Integer>> it = combatTicks.entrySet().iterator();
        // The iterator's remove drops expired entries without a ConcurrentModificationException. A
        // fresh tag of 600 is removed on its 600th pass, when remaining reaches 0.
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                it.remove();
                // Transition complete — tell the client the player left combat.
                ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(entry.getKey());
                if (p != null) {
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> p),
                            new CombatStatePacket(false));
                }
            } else {
                entry.setValue(remaining);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean result;
        // During a blood moon, any living target takes Float.MAX_VALUE damage and the call reports
        // success without the parent attack. Clash data is not recorded on this path.
        if (isBloodMoon() && target instanceof LivingEntity) {
            ((LivingEntity) target).m_6469_(m_269291_().m_269333_(this), Float.MAX_VALUE);
            m_5496_(ModSounds.ABERRATION_SCREAM.get(), 1.5F, 0.8F);
            result = true;
        } else {
            // Prime clash detection BEFORE attacking — record the exact
            // damage we're about to deal so a mirrored hit can refund exactly that.
            float damageAboutToDeal = (float) this.m_21133_(Attributes.f_22281_);
            result = super.m_7327_(target);
            // Only successful hits on players arm clash detection. Misses and hits on mobs leave
            // the previous record in place.
            if (result && target instanceof Player) {
                lastSelfAttackGameTime = m_9236_().m_46467_();
                lastSelfAttackDamage = damageAboutToDeal;
                lastSelfAttackTargetUuid = target.m_20148_();
            }
        }
        // Runs after both attack paths, so blood-moon kills are recorded too.
        if (target instanceof LivingEntity living) {
            registerKillIfDead(living);
        }
        return result;
    }

    private void registerKillIfDead(LivingEntity target) {
        // Records the player's UUID in the saved data only when m_21224_ reports true for that
        // ServerPlayer.
        if (target.m_21224_() && target instanceof ServerPlayer sp
                && m_9236_() instanceof ServerLevel sl) {
            AberrationSavedData.get(sl).addKill(sp.m_20148_());
        }
    }

    // ── Humanity scaling ───────────────────────────────────────────────────────

    public int getHumanityKills() {
        // Returns 0 outside a ServerLevel, which removes all humanity scaling there.
        if (m_9236_() instanceof ServerLevel sl) {
            return AberrationSavedData.get(sl).getTotalKills();
        }
        return 0;
    }

    public int getEffectiveDisguiseDuration() {
        // The bonus grows linearly with kills and is capped. For example, at 200 per kill with a
        // cap of 1000, 3 kills add 600 and 7 kills add only 1000.
        int bonus = Math.min(AberrationConstants.DISGUISE_DURATION_MAX_BONUS,
                getHumanityKills() * AberrationConstants.DISGUISE_DURATION_BONUS_PER_KILL);
        return AberrationConstants.DISGUISE_DURATION_TICKS + bonus;
    }

    public int getEffectiveStareTrigger() {
        // The trigger shrinks linearly with kills and never falls below STARE_TRIGGER_MIN_TICKS.
        int reduction = getHumanityKills() * AberrationConstants.STARE_TRIGGER_REDUCTION_PER_KILL;
        return Math.max(AberrationConstants.STARE_TRIGGER_MIN_TICKS,
                AberrationConstants.STARE_TRIGGER_TICKS - reduction);
    }

    // ── Stare detection ──────────────────────────────────────────────────────────

    /**
     * True if `player` has line of sight to the Aberration and is looking
     * within ~35° of its center. Range is 48 blocks.
     */
    public boolean isPlayerLooking(Player player) {
        // Comparing squared distances avoids a square root on each call.
        double maxDistSqr = AberrationConstants.LOOK_MAX_DISTANCE * AberrationConstants.LOOK_MAX_DISTANCE;
        if (player.m_20280_(this) > maxDistSqr) return false;
        if (!player.m_142582_(this)) return false;
        // Aims at the bot's mid-height from the player's eye position, so looking at the body
        // counts rather than the feet.
        Vec3 toMe = this.m_20182_()
                .m_82520_(0, this.m_20206_() * 0.5, 0)
                .m_82546_(player.m_146892_()).m_82541_();
        Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
        // The clamp matters because rounding can push the dot product just past 1 or -1, where
        // Math.acos returns NaN.
        double dot = Math.max(-1, Math.min(1, lookVec.m_82526_(toMe)));
        double angleDegrees = Math.toDegrees(Math.acos(dot));
        // Wider cone (~35°) so players who stare slightly off to the side
        // still count as "looking".
        return angleDegrees <= AberrationConstants.LOOK_FOV_DEGREES;
    }

    public void applyStarePunishment(Player player) {
        // A single cooldown covers both effects, so they are always applied together.
        if (starePunishCooldown > 0) return;
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                AberrationConstants.DARKNESS_DURATION_TICKS, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                AberrationConstants.SLOWNESS_DURATION_TICKS, AberrationConstants.SLOWNESS_AMPLIFIER, false, true));
        starePunishCooldown = AberrationConstants.STARE_PUNISH_COOLDOWN;
    }

    public void sayRandomLineTo(Player player) {
        if (chatCooldown > 0) return;
        String msg = AberrationConstants.CHAT_MESSAGES[this.m_217043_().m_188503_(AberrationConstants.CHAT_MESSAGES.length)];
        player.m_213846_(Component.m_237113_(msg).m_130938_(s -> s.m_178520_(0xB30000)));
        // The next cooldown is MIN plus a random value from zero up to MAX minus MIN minus one.
        // For example, with 200 and 400 it falls between 200 and 399.
        chatCooldown = AberrationConstants.CHAT_MIN_COOLDOWN_TICKS + this.m_217043_().m_188503_(
                AberrationConstants.CHAT_MAX_COOLDOWN_TICKS - AberrationConstants.CHAT_MIN_COOLDOWN_TICKS);
    }

    public void playScream() {
        m_9236_().m_5594_(null, m_20183_(), ModSounds.ABERRATION_SCREAM.get(),
                SoundSource.HOSTILE, 2.5F, 1.0F);
    }

    public void playChaseScream() {
        m_9236_().m_5594_(null, m_20183_(), ModSounds.ABERRATION_CHASE_SCREAM.get(),
                SoundSource.HOSTILE, 3.0F, 1.0F);
    }

    public void playIdleWhisper() {
        m_9236_().m_5594_(null, m_20183_(), ModSounds.ABERRATION_IDLE_WHISPER.get(),
                SoundSource.HOSTILE, 2.0F, 1.0F);
    }

    // ── Camera lock: force the player's view onto the Aberration ──────────────────────

    public void lockCameraOnMe(ServerPlayer player) {
        // Points the player's camera at this entity and adds an effect for 120 ticks.
        // releaseCameraFrom points the camera back and removes that same effect.
        player.f_8906_.m_9829_(new ClientboundSetCameraPacket(this));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 120, 0, false, false));
    }

    public void releaseCameraFrom(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundSetCameraPacket(player));
        player.m_21195_(MobEffects.f_19610_);
    }

    // ── Block checks ───────────────────────────────────────────────────────────────

    /** Returns true if the given block state is glass (for window peeking). */
    public static boolean isGlassBlock(BlockState state) {
        // Returns false early when m_60795_ is true. Otherwise it matches any block whose registry
        // path contains "glass", so panes and stained variants count too.
        if (state.m_60795_()) return false;
        ResourceLocation key =
                BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return key != null && key.m_135815_().contains("glass");
    }

    // ── NBT ──────────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only blood-moon, damage, disguise and state fields are written. Stuns, QTE data, combat
        // tags and cooldowns restart from their initial values after a reload.
        super.m_7380_(tag);
        tag.m_128379_("BloodMoon", isBloodMoon());
        tag.m_128379_("PrechargingBloodMoon", prechargingBloodMoon);
        tag.m_128405_("PrechargeTimer", prechargeTimer);
        tag.m_128405_("BloodMoonTimer", bloodMoonTimer);
        tag.m_128350_("DamageTaken", damageTaken);
        tag.m_128379_("Disguised", isDisguised());
        tag.m_128359_("DisguiseName", getDisguiseNameRaw());
        tag.m_128359_("DisguiseUUID", getDisguiseUuidRaw());
        tag.m_128405_("AberrationState", state);
        tag.m_128405_("StateTimer", stateTimer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The blood-moon flag is written straight to synced data, while the disguise goes through
        // setDisguised, so the displayed name and startingItemsGiven follow the loaded flag.
        this.f_19804_.m_135381_(DATA_BLOOD_MOON, tag.m_128471_("BloodMoon"));
        prechargingBloodMoon = tag.m_128471_("PrechargingBloodMoon");
        prechargeTimer = tag.m_128451_("PrechargeTimer");
        bloodMoonTimer = tag.m_128451_("BloodMoonTimer");
        damageTaken = tag.m_128457_("DamageTaken");
        setDisguised(tag.m_128471_("Disguised"), tag.m_128461_("DisguiseName"), tag.m_128461_("DisguiseUUID"));
        state = tag.m_128451_("AberrationState");
        stateTimer = tag.m_128451_("StateTimer");
    }

    @Nullable
    public Player findNearestPlayer(double radius) {
        // Returns null when no player is within the radius, which callers such as
        // tickElevationTauntCheck check for.
        return this.m_9236_().m_45930_(this, radius);
    }
}
