// Stand-in for Minecraft's death screen, opened on the local client when its player dies.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen(Component causeOfDeath, boolean hardcore) { super(causeOfDeath); }

    @Override public boolean m_7043_() { return false; }
}
