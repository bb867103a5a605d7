// Stand-in for Forge: what a message handler gets to know about its message.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {

        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * The game here has one thread, so the work runs at once.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            // Nothing waits on it: every message is handled as it arrives.
        }

        /**
         * The player who sent a message to the server; null on the client.
         */
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
