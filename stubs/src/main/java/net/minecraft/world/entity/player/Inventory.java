// Stand-in for Minecraft's player inventory: 36 slots and a selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory() { super(36); }

    public ItemStack getSelected() { return items[selected]; }
    public void setSelected(ItemStack stack) { items[selected] = stack; }

    public boolean m_36054_(ItemStack stack) { // add
        ItemStack rest = m_19173_(stack);
        stack.setCount(rest.m_41613_());
        return rest.m_41619_();
    }
}
