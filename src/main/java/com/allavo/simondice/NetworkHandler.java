/*
 * Creates the mod's single network channel and assigns message ids to its four packet types. The
 * same VERSION string is offered by each side and required from the other side, so a peer with a
 * different version string is refused.
 */
package com.allavo.simondice;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String VERSION = "1.0";

    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation(SimonDiceMod.MOD_ID, "main"),
                    () -> VERSION,
                    v -> VERSION.equals(v),
                    v -> VERSION.equals(v)
            );

    /**
     * Ids come from id++ in call order: HudSyncPacket gets 0, SimonSyncPacket 1, SimonInputPacket
     * 2 and ScoreSyncPacket 3. Client and server must register in the same order, because
     * reordering these calls changes the ids.
     */
    public static void register() {

        int id = 0;

        CHANNEL.registerMessage(
                id++,
                HudSyncPacket.class,
                HudSyncPacket::encode,
                HudSyncPacket::decode,
                HudSyncPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                SimonSyncPacket.class,
                SimonSyncPacket::encode,
                SimonSyncPacket::decode,
                SimonSyncPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                SimonInputPacket.class,
                SimonInputPacket::encode,
                SimonInputPacket::decode,
                SimonInputPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                ScoreSyncPacket.class,
                ScoreSyncPacket::encode,
                ScoreSyncPacket::decode,
                ScoreSyncPacket::handle
        );
    }
}
