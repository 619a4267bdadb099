// Stand-in for Minecraft's server-side player connection: keeps the vanilla packets sent to the player; the local player's client handles them.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Packet> sent = new ArrayList<>();
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet packet) { // send
        sent.add(packet);
        Minecraft mc = Minecraft.instance;
        if (mc != null && mc.player == player && packet instanceof ClientboundSetCameraPacket c) mc.execute(() -> mc.cameraEntityId = c.cameraId());
    }
}
