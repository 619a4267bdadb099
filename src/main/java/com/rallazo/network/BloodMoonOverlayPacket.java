/*
 * Carries one on/off flag from the server to the client, where it is stored through
 * ClientOverlayState.setBloodMoon. Encode and decode each handle exactly one boolean, so that
 * boolean is the whole payload.
 */
package com.rallazo.network;

import com.rallazo.client.ClientOverlayState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class BloodMoonOverlayPacket {
    private final boolean active;

    public BloodMoonOverlayPacket(boolean active) {
        this.active = active;
    }

    public static void encode(BloodMoonOverlayPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.active);
    }

    public static BloodMoonOverlayPacket decode(FriendlyByteBuf buf) {
        return new BloodMoonOverlayPacket(buf.readBoolean());
    }

    /**
     * The update is queued with enqueueWork so it runs on the main game thread, not the network
     * thread. It is applied only when the packet arrives on the client, yet the packet is marked
     * handled straight away in both cases.
     */
    public static void handle(BloodMoonOverlayPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ClientOverlayState.setBloodMoon(msg.active);
            }
        });
        ctx.setPacketHandled(true);
    }
}
