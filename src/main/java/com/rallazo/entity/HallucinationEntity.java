package com.rallazo.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Short-lived fake entity. Vanishes after its lifetime runs out, or once the
// nearest player within 24 blocks has looked at it for a sustained window.
public class HallucinationEntity extends Mob {

    private int ticksAlive  = 0;
    // Continuous-look counter — incremented while the nearest player is gazing within
    // 12° of the entity. Resets to 0 when the look lapses.
    private int lookTicks   = 0;
    private static final int MAX_LIFETIME_TICKS = 100;  // 5 seconds
    private static final int VANISH_LOOK_TICKS  = 10;   // ~0.5 s of continuous gaze
    
    public HallucinationEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20331_(true); // invulnerable
        this.f_19794_ = true; // no physics
        this.m_20225_(true);  // no gravity — stays in place
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.0); // speed 0 — totally static
    }
    
    @Override
    protected void m_8099_() {
        // No goals — the hallucination is entirely passive
    }
    
    // Cannot be pushed or collided with
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_7337_(Entity e) { return false; }
    
    // Immune to all damage
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    
    // no hitbox
    @Override
    public boolean m_5829_() { return false; }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The lifetime and gaze counters advance only when the level's f_46443_ flag is false.
        if (this.m_9236_().f_46443_) return;
        
        ticksAlive++;
        // 100 ticks at 20 per second is 5 s. The lifetime check runs first, so an expired entity
        // is removed even while being watched.
        if (ticksAlive >= MAX_LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        // Only the nearest player within 24 blocks counts. If a different player becomes nearest
        // and is not looking, the gaze count resets.
        Player nearest = this.m_9236_().m_45930_(this, 24.0);
        if (nearest != null && isLookingAtMe(nearest)) {
            lookTicks++;
            if (lookTicks >= VANISH_LOOK_TICKS) {
                this.m_146870_();
            }
        } else {
            lookTicks = 0;
        }
    }

    private boolean isLookingAtMe(Player player) {
        if (!player.m_142582_(this)) return false;
        // Aims at half the entity's height above its position, measured from the player's
        // m_146892_ point. Both vectors are normalised, so the dot product is the angle's cosine.
        Vec3 toMe = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0)
            .m_82546_(player.m_146892_()).m_82541_();
        Vec3 lookVec = player.m_20252_(1.0f).m_82541_();
        // Clamping keeps acos defined when rounding pushes the dot product just outside [-1, 1].
        double dot = Math.max(-1.0, Math.min(1.0, lookVec.m_82526_(toMe)));
        double angle = Math.toDegrees(Math.acos(dot));
        // A 12° half-angle means the dot product must be at least cos 12° ≈ 0.978.
        return angle <= 12.0;   // ~24° total cone — tight, must aim accurately to catch it
    }
}
