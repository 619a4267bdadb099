/*
 * Builds the mod's one network channel and registers nine message types on it, each with its
 * encode, decode and handle methods. Message ids come from a counter in call order:
 * BloodMoonOverlayPacket gets 0, QteStartPacket 1, and so on up to NoiseLevelSyncPacket at 8. The
 * receiving end picks the decoder from that id, so both ends have to register the same types in
 * the same order.
 */
package com.rallazo.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks compare the other end's version string with "1" exactly. A client or
     * server that reports any other string is refused when it connects.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("aberration", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Shared by every registerMessage call, so the order in register() fixes each id. For example,
     * inserting a type before QteStartPacket would move QteStartPacket and every type after it up
     * by one.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++, BloodMoonOverlayPacket.class,
                BloodMoonOverlayPacket::encode,
                BloodMoonOverlayPacket::decode,
                BloodMoonOverlayPacket::handle);
        CHANNEL.registerMessage(id++, QteStartPacket.class,
                QteStartPacket::encode,
                QteStartPacket::decode,
                QteStartPacket::handle);
        CHANNEL.registerMessage(id++, QteKeyPressPacket.class,
                QteKeyPressPacket::encode,
                QteKeyPressPacket::decode,
                QteKeyPressPacket::handle);
        CHANNEL.registerMessage(id++, QteProgressPacket.class,
                QteProgressPacket::encode,
                QteProgressPacket::decode,
                QteProgressPacket::handle);
        CHANNEL.registerMessage(id++, CombatStatePacket.class,
                CombatStatePacket::encode,
                CombatStatePacket::decode,
                CombatStatePacket::handle);
        CHANNEL.registerMessage(id++, NightMessagePacket.class,
                NightMessagePacket::encode,
                NightMessagePacket::decode,
                NightMessagePacket::handle);
        CHANNEL.registerMessage(id++, DeathSequencePacket.class,
                DeathSequencePacket::encode,
                DeathSequencePacket::decode,
                DeathSequencePacket::handle);
        CHANNEL.registerMessage(id++, PlayerNoisePacket.class,
                PlayerNoisePacket::encode,
                PlayerNoisePacket::decode,
                PlayerNoisePacket::handle);
        CHANNEL.registerMessage(id++, NoiseLevelSyncPacket.class,
                NoiseLevelSyncPacket::encode,
                NoiseLevelSyncPacket::decode,
                NoiseLevelSyncPacket::handle);
    }
}
