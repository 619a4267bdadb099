package com.rallazo.network;

import com.rallazo.client.QteClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class QteStartPacket {
    private final int[] sequence;

    public QteStartPacket(int[] sequence) {
        this.sequence = sequence;
    }

    /**
     * The count goes first, then each key, all as VarInts. decode reads them back in that order.
     */
    public static void encode(QteStartPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.sequence.length);
        for (int key : msg.sequence) {
            buf.m_130130_(key);
        }
    }

    public static QteStartPacket decode(FriendlyByteBuf buf) {
        int[] sequence = new int[buf.m_130242_()];
        for (int i = 0; i < sequence.length; i++) {
            sequence[i] = buf.m_130242_();
        }
        return new QteStartPacket(sequence);
    }

    /**
     * The sequence reaches QteClientState on the main thread, and only on the client.
     */
    public static void handle(QteStartPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                QteClientState.start(msg.sequence);
            }
        });
        ctx.setPacketHandled(true);
    }
}
