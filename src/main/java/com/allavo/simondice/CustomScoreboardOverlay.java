/*
 * Draws the sliding scoreboard panel at the top right, called each frame from ClientEvents after
 * the HUD overlays. animationX slides the panel in while CustomScoreboardManager reports visible
 * and out while hidden, and drawing stops once it is fully out. Each entry from getSortedScores
 * becomes one row with a rank, the player's head, team, name, right-aligned score and optional
 * mini stats from the other score types. Both the animation and the colour cycle advance per
 * frame, not per unit of time, so their speed depends on frame rate.
 */
package com.allavo.simondice;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.scores.PlayerTeam;

public class CustomScoreboardOverlay {

    private static final ResourceLocation LOGO =
            new ResourceLocation(
                    SimonDiceMod.MOD_ID,
                    "textures/gui/srs.png"
            );

    /**
     * Phase of the colour cycle, raised by 0.0008 every frame.
     */
    private static float rgbTick = 0;
    /**
     * Horizontal slide offset from 0 to 220. 0 means fully shown; at 220 the panel's left edge is
     * at w + 35, beyond the right edge of the screen.
     */
    private static float animationX = 220;

    public static void render(GuiGraphics g) {

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null)
            return;

        // ANIMACION

        if (CustomScoreboardManager.isVisible()) {

            // Moves 8 pixels per frame, so a full slide from 220 to 0 takes 28 frames.
            animationX -= 8;

            if (animationX < 0)
                animationX = 0;

        } else {

            animationX += 8;

            if (animationX > 220)
                animationX = 220;
        }

        // Skips all drawing, including the colour tick, only when the panel is hidden and already
        // fully out.
        if (!CustomScoreboardManager.isVisible()
                && animationX >= 220)
            return;

        int w = mc.m_91268_()
                .m_85445_();

        // At animationX = 0 the 165-pixel rows end 20 pixels from the right edge.
        int x =
                (int) ((w - 185) + animationX);

        int y = 18;

        rgbTick += 0.0008F;

        // Three sines 2 radians apart, each mapped into 1 to 255. At rgbTick = 0, r = 128, g =
        // 0.909 * 127 + 128 = 243 and b = -0.757 * 127 + 128 = 31.
        int r =
                (int) (
                        Math.sin(rgbTick)
                                * 127
                                + 128
                );

        int gCol =
                (int) (
                        Math.sin(
                                rgbTick + 2
                        ) * 127 + 128
                );

        int b =
                (int) (
                        Math.sin(
                                rgbTick + 4
                        ) * 127 + 128
                );

        // Fully opaque alpha packed over the three channels.
        int rgb =
                0xFF000000
                        | (r << 16)
                        | (gCol << 8)
                        | b;

        RenderSystem.enableBlend();

        g.m_280163_(
                LOGO,
                x + 15,
                y,

                0,
                0,
                128,
                48,
                128,
                48
        );

        List<Map.Entry<String,
                Integer>> scores =
                CustomScoreboardManager
                        .getSortedScores();

        // Rows start 60 pixels below the logo's top and step 42 pixels apart with 38-pixel boxes,
        // leaving a 4-pixel gap. Every entry is drawn, with no cap on the number of rows.
        int yy = y + 60;

        for (int i = 0;
             i < scores.size();
             i++) {

            int py = yy + (i * 42);

            g.m_280509_(
                    x,
                    py,
                    x + 165,
                    py + 38,
                    0xAA000000
            );

            // A 1-pixel line in the cycling colour across each row's top edge.
            g.m_280509_(
                    x,
                    py,
                    x + 165,
                    py + 1,
                    rgb
            );

            int place;

            // The first three ranks get their own colours, and every later rank is white.
            switch (i) {

                case 0 ->
                        place =
                                0xFFFFD700;

                case 1 ->
                        place =
                                0xFFC0C0C0;

                case 2 ->
                        place =
                                0xFFFF55FF;

                default ->
                        place =
                                0xFFFFFFFF;
            }

            g.m_280056_(
                    mc.f_91062_,
                    (i + 1) + "º",
                    x + 5,
                    py + 10,
                    place,
                    true
            );

            String player =
                    scores.get(i)
                            .getKey();

            int score =
                    scores.get(i)
                            .getValue();

            // The head is drawn only when the name matches a player known to the connection. Names
            // without a match get no head, and the rest of the row still draws.
            PlayerInfo info =
                    mc.m_91403_()
                            .m_104938_(player);

            if (info != null) {

                RenderSystem.enableBlend();

                g.m_280163_(
                        info.m_105337_(),
                        x + 24,
                        py + 8,
                        16,
                        16,
                        16,
                        16,
                        128,
                        128
                );
            }

            // Team lookup by player name in the client level's scoreboard. The upper-cased team
            // name is drawn in the team's colour, or white when that colour has no value.
            PlayerTeam team =
                    mc.f_91073_
                            .m_6188_()
                            .m_83500_(player);

            if (team != null) {

                String teamName =
                        team.m_5758_()
                                .toUpperCase();

                Integer teamColorInt =
                        team.m_7414_()
                                .m_126665_();

                int teamColor =
                        teamColorInt != null
                                ? teamColorInt
                                : 0xFFFFFF;

                g.m_280056_(
                        mc.f_91062_,
                        teamName,
                        x + 48,
                        py + 2,
                        teamColor,
                        false
                );
            }

            g.m_280056_(
                    mc.f_91062_,
                    player,
                    x + 48,
                    py + 12,
                    0xFFFFFF,
                    false
            );

            String scoreText =
                    String.valueOf(score);

            // Right-aligns the score to end at x + 152. A text 12 pixels wide starts at x + 140.
            int sw =
                    mc.f_91062_
                            .m_92895_(
                                    scoreText
                            );

            g.m_280056_(
                    mc.f_91062_,
                    scoreText,
                    x + 152 - sw,
                    py + 12,
                    0xFFFFFF,
                    false
            );

            // These reads use the other types' maps, which syncScores also sends to clients. A
            // player missing from a map reads as 0.
            int kills =
                    CustomScoreboardManager
                            .getScore(
                                    ScoreType.KILLS,
                                    player
                            );

            int simon =
                    CustomScoreboardManager
                            .getScore(
                                    ScoreType.SIMON,
                                    player
                            );

            int deaths =
                    CustomScoreboardManager
                            .getScore(
                                    ScoreType.DEATHS,
                                    player
                            );

            StringBuilder smallStats =
                    new StringBuilder();

            if (ScoreboardConfig.showKills) {

                if (ScoreboardConfig.showIcons)
                    smallStats.append("⚔");

                smallStats.append(kills)
                        .append(" ");
            }

            // Deaths are appended whatever the flags say, while kills and simon each depend on
            // their own flag. With icons and all flags on, the line reads like "⚔3 ☠1 🎮5".
            if (ScoreboardConfig.showIcons)
                smallStats.append("☠");

            smallStats.append(deaths)
                    .append(" ");

            if (ScoreboardConfig.showSimon) {

                if (ScoreboardConfig.showIcons)
                    smallStats.append("🎮");

                smallStats.append(simon);
            }

            // The text is built for every row, but it is drawn only when mini stats are enabled.
            if (ScoreboardConfig.showMiniStats) {

                g.m_280056_(
                        mc.f_91062_,
                        smallStats.toString(),
                        x + 48,
                        py + 26,
                        0xAAAAAA,
                        false
                );
            }
        }
    }
}
