/*
 * Sends a key code from a client to the server. The server hands it to the AberrationEntity whose
 * qteTargetUuid matches the sending player.
 */
package com.rallazo.network;

import com.rallazo.entity.AberrationEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class QteKeyPressPacket {
    private final int key;

    public QteKeyPressPacket(int key) {
        this.key = key;
    }

    public static void encode(QteKeyPressPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.key);
    }

    public static QteKeyPressPacket decode(FriendlyByteBuf buf) {
        return new QteKeyPressPacket(buf.m_130242_());
    }

    public static void handle(QteKeyPressPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            Level level = player.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) return;

            // Only entities inside the area built from the player's m_20191_ with the value 64 are
            // searched, so a matching entity outside it never receives the key. The null check on
            // qteTargetUuid runs first, so equals is never called on null.
            var matches = serverLevel.m_6443_(AberrationEntity.class,
                    player.m_20191_().m_82400_(64),
                    e -> e.qteTargetUuid != null && e.qteTargetUuid.equals(player.m_20148_()));
            // If several entities target the same player, only the first one the iteration returns
            // gets the press. With no match, the press is dropped without effect.
            if (!matches.isEmpty()) {
                matches.iterator().next().handleQteKeyPress(player, msg.key);
            }
        });
        ctx.setPacketHandled(true);
    }
}
