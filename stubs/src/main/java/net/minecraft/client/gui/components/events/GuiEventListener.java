// Stand-in for Minecraft's GUI element type.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
