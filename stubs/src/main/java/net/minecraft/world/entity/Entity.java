// Stand-in for Minecraft's Entity: position, rotation, motion, synched data and saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, rotation and motion in plain fields, gives each entity an id from a shared
 * counter and a random UUID, and saves and loads through save and load, which call the subclass
 * hooks for extra data.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    public final EntityType<?> type;
    public Level level;
    private final int id = NEXT_ID.getAndIncrement();
    public UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(); // entityData
    public int f_19797_; // tickCount
    public boolean f_19794_; // noPhysics
    public double x, y, z;
    public float yRot, xRot;
    public Vec3 motion = Vec3.f_82478_;
    /**
     * Entities start on the ground here, while vanilla's start off it.
     */
    public boolean onGround = true, sprinting, shiftKeyDown, invisible, invulnerable, noGravity, customNameVisible;
    public Component customName;
    public boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {} // defineSynchedData
    public void m_8119_() { f_19797_++; } // tick
    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData

    public Level m_9236_() { return level; } // level
    public MinecraftServer m_20194_() { return level.server(); } // getServer
    public UUID m_20148_() { return uuid; } // getUUID
    public int m_19879_() { return id; } // getId
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); } // blockPosition
    public int m_146903_() { return m_20183_().x(); } // getBlockX
    public int m_146907_() { return m_20183_().z(); } // getBlockZ
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public Vec3 m_20184_() { return motion; } // getDeltaMovement
    public void m_20256_(Vec3 v) { motion = v; } // setDeltaMovement
    public float m_20206_() { return type.height; } // getBbHeight
    public float eyeHeight() { return type.height * 0.85f; }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight(), z); } // getEyePosition

    public AABB m_20191_() { // getBoundingBox
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    /**
     * This ignores partialTick and reads the current rotation, where vanilla interpolates by it.
     */
    public Vec3 m_20252_(float partialTick) { return Vec3.m_82498_(xRot, yRot); } // getViewVector

    public double m_20280_(Entity e) { return m_20182_().m_82546_(e.m_20182_()).m_82556_(); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    public void m_6021_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // teleportTo
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6021_(x, y, z); this.yRot = yRot; this.xRot = xRot; } // moveTo

    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20142_() { return sprinting; } // isSprinting
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean b) { shiftKeyDown = b; } // setShiftKeyDown
    public boolean m_6047_() { return shiftKeyDown; } // isCrouching
    public void m_6842_(boolean b) { invisible = b; } // setInvisible
    public void m_20331_(boolean b) { invulnerable = b; } // setInvulnerable
    public void m_20225_(boolean b) { noGravity = b; } // setNoGravity
    public void m_6593_(Component name) { customName = name; } // setCustomName
    public void m_20340_(boolean b) { customNameVisible = b; } // setCustomNameVisible
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6084_() { return !removed; } // isAlive
    /**
     * This gives true by default, where vanilla's Entity gives false.
     */
    public boolean m_6094_() { return true; } // isPushable
    public boolean m_7337_(Entity other) { return true; } // canCollideWith
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public void m_142687_(RemovalReason reason) { removed = true; } // remove

    /**
     * Unlike vanilla, this also drops on a client level and sets no pickup delay.
     */
    public net.minecraft.world.entity.item.ItemEntity m_19983_(net.minecraft.world.item.ItemStack stack) { // spawnAtLocation
        if (stack.m_41619_()) return null;
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public void m_213846_(Component message) {} // sendSystemMessage
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public DamageSources m_269291_() { return DamageSources.INSTANCE; } // damageSources

    /**
     * This plays at the block position, not at the exact coordinates vanilla uses.
     */
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) { // playSound
        level.m_5594_(null, m_20183_(), sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }

    /** The whole save: type-independent state and the entity's own data. */
    public CompoundTag save() {
        // Vanilla stores position and rotation as Pos and Rotation lists, not as these separate
        // keys.
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x); tag.m_128347_("Y", y); tag.m_128347_("Z", z);
        tag.m_128350_("YRot", yRot); tag.m_128350_("XRot", xRot);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        m_7378_(tag);
    }

    public enum RemovalReason { // the ways the stand-in removes an entity; neither saves it with its chunk
        KILLED, DISCARDED;

        public boolean m_146966_() { return false; } // shouldSave
    }
}
