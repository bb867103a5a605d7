// Stand-in for the game: the integrated server, with its players.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();

    /**
     * getPlayerList
     */
    public PlayerList m_6846_() {
        return playerList;
    }
}
