// Stand-in for the game: the players on the server, and which of them are operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    /**
     * getPlayers
     */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /**
     * isOp
     */
    public boolean m_11303_(GameProfile profile) {
        return ops.contains(profile.getId());
    }

    /**
     * Only adds the player, as operator when op is true; the game's version takes the player's
     * connection instead.
     */
    public void placeNewPlayer(ServerPlayer player, boolean op) {
        players.add(player);
        if (op) ops.add(player.m_20148_());
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
