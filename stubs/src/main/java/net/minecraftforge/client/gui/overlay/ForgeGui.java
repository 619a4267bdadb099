// Stand-in for Forge's in-game HUD.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
