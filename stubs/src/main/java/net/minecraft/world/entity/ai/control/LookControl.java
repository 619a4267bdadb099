// Stand-in for Minecraft's look control: turns the mob to face its look target.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Snaps the mob to its wanted point in one tick, ignoring the turn speeds vanilla limits turning
 * by.
 */
public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity e, float yawSpeed, float pitchSpeed) { m_148051_(e); } // setLookAt
    public void m_148051_(Entity e) { wanted = e.m_146892_(); } // setLookAt
    public void m_24946_(double x, double y, double z) { wanted = new Vec3(x, y, z); } // setLookAt

    public void tick() {
        if (wanted == null) return;
        Vec3 d = wanted.m_82546_(mob.m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        mob.yRot = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
        mob.xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal));
        wanted = null;
    }
}
