package com.rallazo.network;

import com.rallazo.client.DeathSequenceClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * There is no payload: arrival on the client alone starts the sequence, so encode writes nothing
 * and decode builds a fresh empty instance.
 */
public class DeathSequencePacket {
    public static void encode(DeathSequencePacket msg, FriendlyByteBuf buf) {}

    public static DeathSequencePacket decode(FriendlyByteBuf buf) {
        return new DeathSequencePacket();
    }

    public static void handle(DeathSequencePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                DeathSequenceClientState.start();
            }
        });
        ctx.setPacketHandled(true);
    }
}
