/*
 * Sends a chat line with a gray-and-gold SimonDice prefix, the sender's display name and the given
 * message to some of the players on the sender's server.
 */
package com.allavo.simondice;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AdminNotifier {

    public static void notifyAdmins(ServerPlayer sender, String message) {

        for (ServerPlayer player : sender.f_8924_.m_6846_().m_11314_()) {

            // A player receives the line only if the server's player list passes this check on
            // that player's profile. The sender is not excluded and gets the line too when they
            // pass.
            if (sender.f_8924_.m_6846_().m_11303_(player.m_36316_())) {
                player.m_213846_(
                        Component.m_237113_(
                                "§8[§6SimonDice§8] §f"
                                        + sender.m_7755_().getString()
                                        + " §7" + message
                        )
                );
            }
        }
    }
}
