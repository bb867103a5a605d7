/*
 * Carries one pressed color from client to server and applies it to the game. encode and decode
 * write and read a single string, in the same order. handle queues the work, then checks the
 * sender, that the game is running, that the player is alive and that the state is INPUT. Only
 * then does it compare the color with the sequence entry at the player's SimonServerGame index.
 */
package com.allavo.simondice;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimonInputPacket {

    private final String color;

    public SimonInputPacket(String color) {
        this.color = color;
    }

    public static void encode(SimonInputPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.color);
    }

    public static SimonInputPacket decode(FriendlyByteBuf buf) {
        return new SimonInputPacket(buf.m_130277_());
    }

    public static void handle(SimonInputPacket pkt, Supplier<NetworkEvent.Context> ctx) {

        NetworkEvent.Context c = ctx.get();

        // enqueueWork moves the body onto the server's main thread, where the SimonServerGame
        // state is changed.
        c.enqueueWork(() -> {

            ServerPlayer player = c.getSender();
            // The sender is null when the packet did not come from a player connection, and
            // nothing is done in that case.
            if (player == null) return;

            // 🔥 BLOQUEO ESTRICTO
            if (!SimonServerGame.isGameRunning()) return;
            if (!SimonServerGame.isPlayerAlive(player.m_20148_())) return;
            if (SimonServerGame.getGameState() != SimonGameState.INPUT) return;

            int currentIndex = SimonServerGame.getPlayerInputIndex(player.m_20148_());
            List<String> sequence = SimonServerGame.getSequence();

            // Prevents an out-of-range get if the index has already reached the sequence length.
            if (currentIndex >= sequence.size()) return;

            String expected = sequence.get(currentIndex);

            // ❌ ERROR → ELIMINADO
            if (!expected.equalsIgnoreCase(pkt.color)) {

                SimonServerGame.eliminatePlayer(player);
                return;
            }

            // ✅ ACIERTO
            SimonServerGame.incrementPlayerInputIndex(player.m_20148_());

            // 🔥 TERMINÓ RONDA
            if (SimonServerGame.getPlayerInputIndex(player.m_20148_()) >= sequence.size()) {

                // The reset comes before playerFinishedRound so the next round begins at the first
                // color. Example: with a sequence of 4, the index goes from 3 to 4, equals the
                // size, and returns to 0.
                SimonServerGame.resetPlayerInputIndex(player.m_20148_());

                SimonServerGame.playerFinishedRound(player);
            }
        });

        // Marked handled at once, outside the queued task, whatever the checks inside it decide.
        c.setPacketHandled(true);
    }
}
