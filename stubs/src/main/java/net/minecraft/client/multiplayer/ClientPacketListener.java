// Stand-in for Minecraft's client connection: knows every player on the server.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    public PlayerInfo m_104949_(UUID id) { // getPlayerInfo
        ServerPlayer p = MinecraftServer.current == null ? null : MinecraftServer.current.m_6846_().m_11259_(id);
        return p == null ? null : new PlayerInfo(p.m_36316_());
    }
}
