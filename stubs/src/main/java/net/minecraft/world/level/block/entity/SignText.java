// Stand-in for Minecraft's sign text: four immutable lines.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

/**
 * Holds only the lines, without Minecraft's filtered lines, colour or glow.
 */
public record SignText(Component[] lines) {
    public SignText() { this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")}); }

    public SignText m_276913_(int line, Component text) { // setMessage
        Component[] copy = lines.clone();
        copy[line] = text;
        return new SignText(copy);
    }
}
