// Stand-in for Minecraft's RandomLookAroundGoal: now and then turns to a random direction for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double dx, dz;
    private int time;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188501_() < 0.02f; }
    @Override public boolean m_8045_() { return time >= 0; }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2 * mob.m_217043_().m_188500_();
        dx = Math.cos(angle);
        dz = Math.sin(angle);
        time = 20 + mob.m_217043_().m_188503_(20);
    }

    @Override
    public void m_8037_() {
        time--;
        mob.m_21563_().m_24946_(mob.m_20185_() + dx, mob.m_146892_().f_82480_, mob.m_20189_() + dz);
    }
}
