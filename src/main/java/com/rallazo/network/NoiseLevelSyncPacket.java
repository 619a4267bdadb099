/*
 * Pushes an int level from the server to the client's NoiseClientState. Its wire form is the same
 * as PlayerNoisePacket's, one int written with m_130130_, so only the registered id tells the two
 * apart.
 */
package com.rallazo.network;

import com.rallazo.client.NoiseClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class NoiseLevelSyncPacket {
    private final int level;

    public NoiseLevelSyncPacket(int level) {
        this.level = level;
    }

    public static void encode(NoiseLevelSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.level);
    }

    public static NoiseLevelSyncPacket decode(FriendlyByteBuf buf) {
        return new NoiseLevelSyncPacket(buf.m_130242_());
    }

    /**
     * Queued onto the main thread, and ignored unless it was received on the client. The level is
     * stored as it arrives, with no range check in this class.
     */
    public static void handle(NoiseLevelSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                NoiseClientState.setLevel(msg.level);
            }
        });
        ctx.setPacketHandled(true);
    }
}
