// Stand-in for Minecraft's client level: the client's copy of the level its player is in.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ClientLevel extends Level {
    public final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(true, source.m_46472_(), source.m_6042_(), source.m_141937_(), 0, new Block[0]);
        this.source = source;
    }

    @Override public MinecraftServer server() { return null; }
    /**
     * Reads players and times from the server level; real clients keep synced copies.
     */
    @Override public List<? extends Player> m_6907_() { return source.m_6907_(); }
    @Override public long m_46467_() { return source.m_46467_(); }
    @Override public long m_46468_() { return source.m_46468_(); }
}
