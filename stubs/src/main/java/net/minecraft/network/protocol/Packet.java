// Stand-in for Minecraft's vanilla packet type.
package net.minecraft.network.protocol;

public interface Packet {}
