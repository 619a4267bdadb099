// Stand-in for Minecraft's tools and weapons: items that carry an attack damage.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public final float attackDamage;

    public TieredItem(float attackDamage) {
        super(new Properties().stacksTo(1));
        this.attackDamage = attackDamage;
    }
}
