/*
 * Sends a single boolean to the client and passes it to CombatClientState.setActive. The wire form
 * and handling match BloodMoonOverlayPacket; only the registered message id and the target state
 * differ.
 */
package com.rallazo.network;

import com.rallazo.client.CombatClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class CombatStatePacket {
    private final boolean active;

    public CombatStatePacket(boolean active) {
        this.active = active;
    }

    public static void encode(CombatStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.active);
    }

    public static CombatStatePacket decode(FriendlyByteBuf buf) {
        return new CombatStatePacket(buf.readBoolean());
    }

    /**
     * If this packet is received anywhere other than the client, the queued task does nothing. It
     * is still marked handled, so the network layer treats it as consumed.
     */
    public static void handle(CombatStatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                CombatClientState.setActive(msg.active);
            }
        });
        ctx.setPacketHandled(true);
    }
}
