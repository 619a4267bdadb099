// Stand-in for Minecraft's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

/**
 * Builds damage sources from a type name and attacker.
 */
public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); } // mobAttack
    public DamageSource playerAttack(net.minecraft.world.entity.player.Player p) { return new DamageSource("player", p); }
    public DamageSource genericKill() { return new DamageSource("kill", null); }
}
