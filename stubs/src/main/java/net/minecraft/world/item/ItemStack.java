// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; } // isEmpty
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void setCount(int n) { count = n; }
    public void m_41774_(int n) { count -= n; } // shrink
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is
    public boolean m_204117_(TagKey<Item> tag) { return tag.has(m_41720_()); } // is
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); } // copy
    /**
     * Reads the held item even at zero count; vanilla asks getItem, so an empty stack gets air's
     * limit.
     */
    public int getMaxStackSize() { return item.properties.maxStackSize; }

    public ItemStack m_41620_(int n) { // split
        int taken = Math.min(n, m_41613_());
        ItemStack part = taken == 0 ? f_41583_ : new ItemStack(item, taken);
        count -= taken;
        return part;
    }

    @Override public String toString() { return m_41613_() + " " + net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
