/*
 * Sends two ints, a progress index and a status, from the server to the client's
 * QteClientState.updateProgress.
 */
package com.rallazo.network;

import com.rallazo.client.QteClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class QteProgressPacket {
    private final int progressIndex;
    private final int status;

    public QteProgressPacket(int progressIndex, int status) {
        this.progressIndex = progressIndex;
        this.status = status;
    }

    public static void encode(QteProgressPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.progressIndex);
        buf.m_130130_(msg.status);
    }

    /**
     * Constructor arguments are evaluated left to right, so the first value read becomes
     * progressIndex and the second becomes status. This mirrors the write order in encode.
     */
    public static QteProgressPacket decode(FriendlyByteBuf buf) {
        return new QteProgressPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(QteProgressPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                QteClientState.updateProgress(msg.progressIndex, msg.status);
            }
        });
        ctx.setPacketHandled(true);
    }
}
