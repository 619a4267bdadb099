// Stand-in for Forge's SimpleChannel: each message is encoded and decoded, then handled on the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                           BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final ResourceLocation name;
    public final Map<Class<?>, Codec<?>> codecs = new LinkedHashMap<>();
    /** Every message sent to each player, as decoded on arrival. */
    public final Map<UUID, List<Object>> received = new ConcurrentHashMap<>();
    /** Every message the local client sent to the server. */
    public final List<Object> sentToServer = new java.util.concurrent.CopyOnWriteArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (codecs.values().stream().anyMatch(c -> c.id == id)) throw new IllegalArgumentException("Duplicate id " + id);
        codecs.put(type, new Codec<>(id, encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = codec(message);
        M decoded = transfer(codec, message);
        received.computeIfAbsent(target.player().m_20148_(), k -> new ArrayList<>()).add(decoded);
        Minecraft mc = Minecraft.instance;
        // Only the local player's client runs the handler, and it runs at once on the sending
        // thread, while Forge delivers each message to its own player's client and runs handlers
        // on the network thread.
        if (mc != null && mc.player != null && mc.player.m_20148_().equals(target.player().m_20148_())) {
            codec.handler.accept(decoded, () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null, mc::execute));
        }
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.instance;
        MinecraftServer server = MinecraftServer.current;
        // Without a local client, a local player and a running server, the message is dropped
        // silently.
        if (mc == null || mc.player == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(mc.player.m_20148_());
        Codec<M> codec = codec(message);
        M decoded = transfer(codec, message);
        sentToServer.add(decoded);
        codec.handler.accept(decoded, () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender, server::execute));
    }

    @SuppressWarnings("unchecked")
    private <M> Codec<M> codec(M message) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        return codec;
    }

    private <M> M transfer(Codec<M> codec, M message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder.accept(message, buf);
        return codec.decoder.apply(buf);
    }
}
