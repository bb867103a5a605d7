/*
 * Carries one int of seconds across the network: encode writes it as a single int, and decode
 * reads it back into a new packet. handle queues work that only prints the value, then marks the
 * packet handled.
 */
package com.allavo.simondice;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimonStartPacket {

    private final int seconds;

    public SimonStartPacket(int seconds) {
        this.seconds = seconds;
    }

    public static void encode(SimonStartPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.seconds);
    }

    public static SimonStartPacket decode(FriendlyByteBuf buffer) {
        return new SimonStartPacket(buffer.readInt());
    }

    public static void handle(SimonStartPacket packet,
                              Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            System.out.println("SimonStartPacket recibido: " + packet.seconds);
        });

        ctx.get().setPacketHandled(true);
    }
}
