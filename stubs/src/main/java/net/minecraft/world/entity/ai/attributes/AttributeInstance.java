// Stand-in for Minecraft's attribute instance: a base value and its modifiers, summed as vanilla does.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sums base, additions and multipliers; unlike vanilla, the value is neither cached nor clamped.
 */
public class AttributeInstance {
    public final Attribute attribute;
    public double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.base = base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier
    public void m_22118_(AttributeModifier m) { modifiers.put(m.id(), m); } // addPermanentModifier
    public void m_22120_(UUID id) { modifiers.remove(id); } // removePermanentModifier

    public double getValue() {
        double added = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) added += m.amount();
        double value = added;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.amount();
        return value;
    }
}
