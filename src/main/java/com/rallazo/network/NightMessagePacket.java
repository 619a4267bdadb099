/*
 * Sends a warning text, a tick duration and a voice-line number from the server to the client. All
 * three are passed unchanged to NightWarningClientState.showMessage.
 */
package com.rallazo.network;

import com.rallazo.client.NightWarningClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class NightMessagePacket {
    private final String text;
    private final int durationTicks;
    private final int voiceLine;

    public NightMessagePacket(String text, int durationTicks, int voiceLine) {
        this.text = text;
        this.durationTicks = durationTicks;
        this.voiceLine = voiceLine;
    }

    public static void encode(NightMessagePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.text);
        buf.m_130130_(msg.durationTicks);
        buf.m_130130_(msg.voiceLine);
    }

    /**
     * Java evaluates constructor arguments left to right, so the first m_130242_ result becomes
     * durationTicks and the second becomes voiceLine. This matches the order in which encode
     * writes them. Swapping the two writes in encode would swap the two values on arrival.
     */
    public static NightMessagePacket decode(FriendlyByteBuf buf) {
        return new NightMessagePacket(buf.m_130136_(256), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(NightMessagePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                NightWarningClientState.showMessage(msg.text, msg.durationTicks, msg.voiceLine);
            }
        });
        ctx.setPacketHandled(true);
    }
}
