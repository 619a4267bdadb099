// Stand-in for Minecraft's set-camera packet: which entity the client views the world from.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundSetCameraPacket(int cameraId) implements Packet {
    public ClientboundSetCameraPacket(Entity camera) { this(camera.m_19879_()); }
}
