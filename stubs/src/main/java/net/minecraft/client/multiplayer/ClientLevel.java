// Stand-in for the game: the world as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {

    private final Scoreboard scoreboard;

    public ClientLevel(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /**
     * getScoreboard
     */
    public Scoreboard m_6188_() {
        return scoreboard;
    }
}
