// Stand-in for the game: the client's connection; in one process its tab list is the server's.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class ClientPacketListener {

    private final PlayerList players;

    public ClientPacketListener(PlayerList players) {
        this.players = players;
    }

    /**
     * getPlayerInfo(name), or null for a name not online
     */
    public PlayerInfo m_104938_(String name) {
        ServerPlayer player = players.getPlayerByName(name);
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
