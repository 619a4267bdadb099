// Stand-in for Minecraft's SimpleContainer: a fixed number of item slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/**
 * A fixed array of item slots, all empty at first, which addItem fills by topping up stacks, then
 * empty slots.
 */
public class SimpleContainer {
    protected final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        m_6211_();
    }

    public int m_6643_() { return items.length; } // getContainerSize
    public ItemStack m_8020_(int i) { return items[i]; } // getItem
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); } // clearContent
    public boolean m_7983_() { return Arrays.stream(items).allMatch(ItemStack::m_41619_); } // isEmpty

    /** Merges into matching stacks, then empty slots; answers what did not fit. */
    public ItemStack m_19173_(ItemStack stack) { // addItem
        ItemStack rest = stack.m_41777_();
        for (int pass = 0; pass < 2 && !rest.m_41619_(); pass++) {
            for (int i = 0; i < items.length && !rest.m_41619_(); i++) {
                ItemStack slot = items[i];
                // This matches on the item alone, where vanilla also requires equal tags.
                if (pass == 0 && !slot.m_41619_() && slot.m_150930_(rest.m_41720_())) {
                    int moved = Math.min(rest.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                    slot.setCount(slot.m_41613_() + moved);
                    rest.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    items[i] = rest.m_41620_(Math.min(rest.m_41613_(), rest.getMaxStackSize()));
                }
            }
        }
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }
}
