// Stand-in for Forge's network event context: the direction, the sender, and work run on the receiving side's next tick.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private final Executor receiver;
        public boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender, Executor receiver) {
            this.direction = direction;
            this.sender = sender;
            this.receiver = receiver;
        }

        /**
         * Always hands the work to the executor; Forge runs it at once when already on the
         * receiving thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, receiver); }
        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean b) { handled = b; }
    }
}
