/*
 * Carries an int level from a client to the server. There it is credited to the sending player
 * through NoiseTracker.reportMicLevel.
 */
package com.rallazo.network;

import com.rallazo.data.NoiseTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PlayerNoisePacket {
    private final int level;

    public PlayerNoisePacket(int level) {
        this.level = level;
    }

    public static void encode(PlayerNoisePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.level);
    }

    public static PlayerNoisePacket decode(FriendlyByteBuf buf) {
        return new PlayerNoisePacket(buf.m_130242_());
    }

    public static void handle(PlayerNoisePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // getSender is set only for packets that came from a client, so null means there is no
            // player to credit and the value is dropped. Nothing here checks the range of the
            // level.
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                NoiseTracker.reportMicLevel(player, msg.level);
            }
        });
        ctx.setPacketHandled(true);
    }
}
