// Stand-in for the game: the scoreboard's teams and the players on them.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Scoreboard {

    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /**
     * getPlayersTeam
     */
    public PlayerTeam m_83500_(String player) {
        return teamsByPlayer.get(player);
    }

    /**
     * Creates a team that is missing and recolours it; the game's version takes an existing
     * PlayerTeam.
     */
    public void addPlayerToTeam(String player, String team, ChatFormatting color) {
        PlayerTeam playerTeam = teams.computeIfAbsent(team, PlayerTeam::new);
        playerTeam.setColor(color);
        teamsByPlayer.put(player, playerTeam);
    }
}
