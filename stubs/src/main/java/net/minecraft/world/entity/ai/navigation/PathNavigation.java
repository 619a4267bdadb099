// Stand-in for Minecraft's navigation: walks a straight line toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private Entity follow;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns true, even where Minecraft would find no path and return false.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        goal = new Vec3(x, y, z);
        follow = null;
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity e, double speed) { // moveTo
        follow = e;
        goal = null;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { goal = null; follow = null; } // stop
    public boolean m_26572_() { return goal != null || follow != null; } // isInProgress

    public void tick() {
        if (!m_26572_()) return;
        Vec3 to = follow != null ? follow.m_20182_() : goal;
        // Unlike Minecraft's pathfinding, this steps straight over x and z each tick and ignores
        // blocks.
        Vec3 diff = new Vec3(to.f_82479_ - mob.m_20185_(), 0, to.f_82481_ - mob.m_20189_());
        double step = speed * mob.m_21133_(Attributes.f_22279_);
        double dist = Math.sqrt(diff.m_82556_());
        if (dist <= step || dist < 0.5) {
            if (follow == null) mob.m_6021_(to.f_82479_, mob.m_20186_(), to.f_82481_);
            goal = null;
            follow = null;
            return;
        }
        Vec3 move = diff.m_82490_(step / dist);
        mob.m_6021_(mob.m_20185_() + move.f_82479_, mob.m_20186_(), mob.m_20189_() + move.f_82481_);
        mob.yRot = (float) Math.toDegrees(Math.atan2(-move.f_82479_, move.f_82481_));
    }
}
