// Stand-in for the game: a scoreboard team with a colour.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam {

    private final String name;
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(String name) {
        this.name = name;
    }

    /**
     * getName
     */
    public String m_5758_() {
        return name;
    }

    /**
     * getColor
     */
    public ChatFormatting m_7414_() {
        return color;
    }

    public void setColor(ChatFormatting color) {
        this.color = color;
    }
}
