/*
 * Draws a four-button Simon Says board and turns mouse clicks on those buttons into colour inputs
 * sent to SimonGame. Almost everything shown is read fresh on each draw from static fields of
 * SimonClientState, such as game state, round, leader, flash colour and results. A few static
 * fields here remember the last sequence step that played a sound and the last clicked button.
 * m_86600_ clears those fields and closes the screen when the game stops or the player is out,
 * while the draw method paints either the results page or the live board. Button positions are
 * computed separately in the draw and click methods and must stay identical.
 */
package com.allavo.simondice;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class SimonScreen extends Screen {

    /**
     * These fields are static, so they outlive this instance and any later SimonScreen sees them;
     * m_86600_ clears them together when it closes the screen. lastShowingIndex starts at -1 so
     * any non-negative step index counts as new.
     */
    private static String lastPlayedColor = "";
    private static int lastShowingIndex = -1;
    /**
     * clickedButton holds the colour name of the last click and clickedButtonTime its
     * System.currentTimeMillis() stamp; together they drive a 180 ms white flash on that button.
     */
    private static String clickedButton = "";
    private static long clickedButtonTime = 0;

    public SimonScreen() {
        super(Component.m_237113_("Simon Dice"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // While results are shown the close check below is skipped, so the results page stays open
        // even after gameRunning turns false.
        if (SimonClientState.showingResults) {
            return;
        }

        // Close the screen once the game ends or the local player is out
        boolean shouldClose =
                !SimonClientState.gameRunning ||
                        !SimonClientState.alive;

        // Clearing the static fields before closing means the next game starts with no stale flash
        // and with lastShowingIndex back at -1, so its first shown step plays a sound.
        if (shouldClose) {
            lastPlayedColor = "";
            lastShowingIndex = -1;
            clickedButton = "";
            clickedButtonTime = 0;

            SimonGame.resetFX();

            Minecraft minecraft = Minecraft.m_91087_();
            // The screen is closed only if f_91080_ still refers to this instance, so a screen the
            // player has already switched to is left open.
            if (minecraft.f_91080_ == this) {
                minecraft.m_91152_(null);
            }

            return;
        }

        // Example: a click at t=1000 keeps clickedButton set until a call after t=1180; the draw
        // method stops the flash at the same 180 ms mark because it tests < 180.
        if (System.currentTimeMillis() - clickedButtonTime > 180) {
            clickedButton = "";
        }

        // Resetting lastShowingIndex whenever the state leaves SHOWING lets the next showing phase
        // play its sound even if it starts on the same step index the previous one ended on.
        if (SimonClientState.gameState != SimonGameState.SHOWING) {
            lastPlayedColor = "";
            lastShowingIndex = -1;
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The results page replaces the whole board; nothing below it runs, including the super
        // call.
        if (SimonClientState.showingResults) {
            renderResultsScreen(guiGraphics, centerX, centerY);
            return;
        }

        // The local player's display string is the key used to find the score below.
        String playerName = Minecraft.m_91087_().f_91074_.m_7755_().getString();

        // Takes the first entry whose key equals that name; a player with no entry shows 0.
        int realScore = CustomScoreboardManager.getSortedScores()
                .stream()
                .filter(entry -> entry.getKey().equals(playerName))
                .map(entry -> entry.getValue())
                .findFirst()
                .orElse(0);

        // The panel is 300 wide and 360 tall. It reaches 60 px further below the centre than above
        // it, to make room for the button grid, whose bottom row ends at centerY+200.
        int panelX1 = centerX - 150;
        int panelY1 = centerY - 150;

        int panelX2 = centerX + 150;
        int panelY2 = centerY + 210;

        // Each m_280509_ call here takes two corner points and an ARGB colour. The first lays a
        // translucent black layer over the full f_96543_ by f_96544_ area, then the darker panel
        // is drawn, then its frame.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);
        guiGraphics.m_280509_(panelX1, panelY1, panelX2, panelY2, 0xCC111111);
        drawBorder(guiGraphics, panelX1, panelY1, panelX2, panelY2);

        guiGraphics.m_280137_(
                this.f_96547_,
                "§6§lSIMON DICE",
                centerX,
                centerY - 130,
                0xFFFFFF
        );

        if (!SimonClientState.currentLeader.isEmpty()) {
            guiGraphics.m_280137_(
                    this.f_96547_,
                    "§e👑 Lider: §6" + SimonClientState.currentLeader,
                    centerX,
                    centerY - 112,
                    0xFFFFFF
            );
        }

        guiGraphics.m_280137_(
                this.f_96547_,
                "§7Score: §e" + realScore,
                centerX,
                centerY - 95,
                0xFFFFFF
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§7Round: §a" + SimonClientState.currentRound + "§7/§a" + SimonClientState.maxRounds,
                centerX,
                centerY - 80,
                0xFFFFFF
        );

        // Clicks and hover highlights are allowed only in INPUT and before the player has finished
        // the round; m_6375_ applies the same two checks.
        boolean inputEnabled = SimonClientState.gameState == SimonGameState.INPUT && !SimonClientState.finishedRound;
        String status;

        // finishedRound overrides the game state, so a player who is done sees the waiting text
        // even while others are still in INPUT.
        if (SimonClientState.finishedRound) {
            status = "§7ESPERANDO...";
        } else {
            switch (SimonClientState.gameState) {
                case SHOWING -> status = "§eMEMORIZA...";
                case INPUT -> status = "§aTU TURNO";
                case ROUND_END -> status = "§bSIGUIENTE RONDA...";
                default -> status = "§7ESPERANDO...";
            }
        }

        guiGraphics.m_280137_(this.f_96547_, status, centerX, centerY - 60, 0xFFFFFF);
        guiGraphics.m_280137_(
                this.f_96547_,
                "§a✔ Completaron: §f" + SimonClientState.completedPlayers,
                centerX,
                centerY - 45,
                0xFFFFFF
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§c✖ Eliminados: §f" + SimonClientState.eliminatedPlayers,
                centerX,
                centerY - 30,
                0xFFFFFF
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§6Combo x" + SimonGame.getLastMultiplier(),
                centerX,
                centerY - 15,
                0xFFFFFF
        );

        // A faint green wash covers the screen for 260 ms after SimonGame's perfect-effect time,
        // as long as isPerfectFX stays true.
        if (SimonGame.isPerfectFX() &&
                System.currentTimeMillis() - SimonGame.getPerfectFXTime() < 260) {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x2200FF66);
        }

        if (SimonClientState.gameState == SimonGameState.INPUT) {
            guiGraphics.m_280137_(
                    this.f_96547_,
                    "§e⏳ " + SimonClientState.timeLeft + "s",
                    centerX,
                    centerY,
                    0xFFFFFF
            );
        }

        // Grid layout, repeated in m_6375_: columns span centerX-110 to -20 and centerX+20 to
        // +110, with a 40 px gap. Rows span centerY+15 to +105 and centerY+110 to +200, with a 5
        // px gap. Since the ranges never overlap, each point hits at most one button even though
        // the tests include both edges.
        int buttonSize = 90;

        int leftX = centerX - 110;
        int rightX = centerX + 20;
        int topY = centerY + 15;
        int bottomY = centerY + 110;

        // Hover flags are false whenever input is disabled, so buttons lighten under the cursor
        // only during the player's turn.
        boolean hoverRed =
                inputEnabled &&
                        mouseX >= leftX &&
                        mouseX <= leftX + buttonSize &&
                        mouseY >= topY &&
                        mouseY <= topY + buttonSize;

        boolean hoverBlue =
                inputEnabled &&
                        mouseX >= rightX &&
                        mouseX <= rightX + buttonSize &&
                        mouseY >= topY &&
                        mouseY <= topY + buttonSize;

        boolean hoverGreen =
                inputEnabled &&
                        mouseX >= leftX &&
                        mouseX <= leftX + buttonSize &&
                        mouseY >= bottomY &&
                        mouseY <= bottomY + buttonSize;

        boolean hoverYellow =
                inputEnabled &&
                        mouseX >= rightX &&
                        mouseX <= rightX + buttonSize &&
                        mouseY >= bottomY &&
                        mouseY <= bottomY + buttonSize;

        String activeColor =
                SimonClientState.flashColor;

        boolean showingColor =
                SimonClientState.gameState == SimonGameState.SHOWING;

        // Play the sound once per newly shown step of the sequence
        if (showingColor &&
                !activeColor.isEmpty() &&
                SimonClientState.showingIndex != lastShowingIndex) {

            // Recording the step index is what keeps later draws of the same step from replaying
            // the sound; lastPlayedColor is stored alongside it. The test is on showingIndex, not
            // on the colour, so the same colour shown twice in a row still plays twice. Example:
            // indexes 0, 1, 2 give three sounds however many frames each step lasts.
            lastPlayedColor = activeColor;
            lastShowingIndex = SimonClientState.showingIndex;

            SimonGame.playColorSound(activeColor);

            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(
                        SoundEvents.f_11871_,
                        0.45f,
                        1.95f
                );
            }
        }

        boolean clickFlashActive =
                System.currentTimeMillis() - clickedButtonTime < 180;

        int redColor;
        int blueColor;
        int greenColor;
        int yellowColor;

        // During SHOWING only the button matching flashColor is bright and the others are dim;
        // clicks and hover do not affect colour. An empty or unrecognised flashColor leaves all
        // four dim.
        if (showingColor) {
            redColor =
                    activeColor.equals("ROJO")
                            ? 0xFFFF6666
                            : 0xFF330000;

            blueColor =
                    activeColor.equals("AZUL")
                            ? 0xFF6666FF
                            : 0xFF000033;

            greenColor =
                    activeColor.equals("VERDE")
                            ? 0xFF66FF66
                            : 0xFF003300;

            yellowColor =
                    activeColor.equals("AMARILLO")
                            ? 0xFFFFFF66
                            : 0xFF333300;

        } else {
            // Outside SHOWING the priority is click flash (white), then hover (pale), then the
            // normal saturated colour. Example: 100 ms after clicking ROJO the red button is white
            // even with the cursor on it.
            redColor =
                    clickedButton.equals("ROJO") && clickFlashActive
                            ? 0xFFFFFFFF
                            : hoverRed
                            ? 0xFFFF9999
                            : 0xFFFF2222;

            blueColor =
                    clickedButton.equals("AZUL") && clickFlashActive
                            ? 0xFFFFFFFF
                            : hoverBlue
                            ? 0xFF9999FF
                            : 0xFF2222FF;

            greenColor =
                    clickedButton.equals("VERDE") && clickFlashActive
                            ? 0xFFFFFFFF
                            : hoverGreen
                            ? 0xFF99FF99
                            : 0xFF22FF22;

            yellowColor =
                    clickedButton.equals("AMARILLO") && clickFlashActive
                            ? 0xFFFFFFFF
                            : hoverYellow
                            ? 0xFFFFFF99
                            : 0xFFFFFF22;
        }

        // Borders are drawn before the button fills so each fill covers the centre of its border;
        // each border is given the button rectangle grown by 2 px.
        drawButtonBorder(
                guiGraphics,
                leftX - 2,
                topY - 2,
                leftX + buttonSize + 2,
                topY + buttonSize + 2
        );

        drawButtonBorder(
                guiGraphics,
                rightX - 2,
                topY - 2,
                rightX + buttonSize + 2,
                topY + buttonSize + 2
        );

        drawButtonBorder(
                guiGraphics,
                leftX - 2,
                bottomY - 2,
                leftX + buttonSize + 2,
                bottomY + buttonSize + 2
        );

        drawButtonBorder(
                guiGraphics,
                rightX - 2,
                bottomY - 2,
                rightX + buttonSize + 2,
                bottomY + buttonSize + 2
        );

        guiGraphics.m_280509_(
                leftX,
                topY,
                leftX + buttonSize,
                topY + buttonSize,
                redColor
        );

        guiGraphics.m_280509_(
                rightX,
                topY,
                rightX + buttonSize,
                topY + buttonSize,
                blueColor
        );

        guiGraphics.m_280509_(
                leftX,
                bottomY,
                leftX + buttonSize,
                bottomY + buttonSize,
                greenColor
        );

        guiGraphics.m_280509_(
                rightX,
                bottomY,
                rightX + buttonSize,
                bottomY + buttonSize,
                yellowColor
        );

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Lays out the end-of-game page from SimonClientState: winner, the player's own position, an
     * optional perfect-game line and the leaderboard strings.
     */
    private void renderResultsScreen(
            GuiGraphics guiGraphics,
            int centerX,
            int centerY
    ) {
        int panelX1 = centerX - 170;
        int panelY1 = centerY - 140;

        int panelX2 = centerX + 170;
        int panelY2 = centerY + 160;

        guiGraphics.m_280509_(
                0,
                0,
                this.f_96543_,
                this.f_96544_,
                0xDD000000
        );

        guiGraphics.m_280509_(
                panelX1,
                panelY1,
                panelX2,
                panelY2,
                0xCC111111
        );

        drawBorder(
                guiGraphics,
                panelX1,
                panelY1,
                panelX2,
                panelY2
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§6§l🏆 RESULTADOS 🏆",
                centerX,
                centerY - 115,
                0xFFFFFF
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§eGanador: §6" + SimonClientState.winnerName,
                centerX,
                centerY - 92,
                0xFFFFFF
        );

        guiGraphics.m_280137_(
                this.f_96547_,
                "§bTu posición: §f#" + SimonClientState.finalPosition,
                centerX,
                centerY - 72,
                0xFFFFFF
        );

        if (SimonClientState.perfectGame) {
            guiGraphics.m_280137_(
                    this.f_96547_,
                    "§6✨ PERFECT GAME ✨",
                    centerX,
                    centerY - 55,
                    0xFFFFFF
            );
        }

        // Leaderboard lines start at centerY-30 and step 15 px, so line k sits at centerY-30+15k.
        // Example: k=12 gives centerY+150, so past 13 lines the text starts below the panel's
        // bottom edge at centerY+160.
        int y = centerY - 30;

        for (String line : SimonClientState.leaderboard) {
            guiGraphics.m_280137_(
                    this.f_96547_,
                    "§f" + line,
                    centerX,
                    y,
                    0xFFFFFF
            );

            y += 15;
        }
    }

    @Override
    public boolean m_6375_(
            double mouseX,
            double mouseY,
            int button
    ) {
        // Outside INPUT, or once the round is finished, clicks are consumed by returning true
        // without reaching super or SimonGame.
        if (SimonClientState.gameState != SimonGameState.INPUT) {
            return true;
        }

        if (SimonClientState.finishedRound) {
            return true;
        }

        // These values must match the grid in the draw method, or clicks land on a different area
        // from the drawn buttons.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int buttonSize = 90;

        int leftX = centerX - 110;
        int rightX = centerX + 20;
        int topY = centerY + 15;
        int bottomY = centerY + 110;

        // Buttons are tested in the order red, blue, green, yellow, and the first hit returns. The
        // click is recorded before playerInput is called, so the white flash shows on the next
        // draw.
        if (mouseX >= leftX &&
                mouseX <= leftX + buttonSize &&
                mouseY >= topY &&
                mouseY <= topY + buttonSize) {

            clickedButton = "ROJO";
            clickedButtonTime = System.currentTimeMillis();

            SimonGame.playerInput("ROJO");

            return true;
        }

        if (mouseX >= rightX &&
                mouseX <= rightX + buttonSize &&
                mouseY >= topY &&
                mouseY <= topY + buttonSize) {

            clickedButton = "AZUL";
            clickedButtonTime = System.currentTimeMillis();

            SimonGame.playerInput("AZUL");

            return true;
        }

        if (mouseX >= leftX &&
                mouseX <= leftX + buttonSize &&
                mouseY >= bottomY &&
                mouseY <= bottomY + buttonSize) {

            clickedButton = "VERDE";
            clickedButtonTime = System.currentTimeMillis();

            SimonGame.playerInput("VERDE");

            return true;
        }

        if (mouseX >= rightX &&
                mouseX <= rightX + buttonSize &&
                mouseY >= bottomY &&
                mouseY <= bottomY + buttonSize) {

            clickedButton = "AMARILLO";
            clickedButtonTime = System.currentTimeMillis();

            SimonGame.playerInput("AMARILLO");

            return true;
        }

        // A click outside all four buttons during the player's turn is passed to the superclass.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Draws a bevelled frame. A 2 px dark band runs outside the rectangle on all sides. Inside it,
     * 2 px light strips run along the top and left, and fainter dark strips along the bottom and
     * right.
     */
    private void drawBorder(
            GuiGraphics graphics,
            int x1,
            int y1,
            int x2,
            int y2
    ) {
        graphics.m_280509_(
                x1 - 2,
                y1 - 2,
                x2 + 2,
                y1,
                0x55000000
        );

        graphics.m_280509_(
                x1 - 2,
                y2,
                x2 + 2,
                y2 + 2,
                0x55000000
        );

        graphics.m_280509_(
                x1 - 2,
                y1,
                x1,
                y2,
                0x55000000
        );

        graphics.m_280509_(
                x2,
                y1,
                x2 + 2,
                y2,
                0x55000000
        );

        graphics.m_280509_(
                x1,
                y1,
                x2,
                y1 + 2,
                0x66FFFFFF
        );

        graphics.m_280509_(
                x1,
                y2 - 2,
                x2,
                y2,
                0x22000000
        );

        graphics.m_280509_(
                x1,
                y1,
                x1 + 2,
                y2,
                0x66FFFFFF
        );

        graphics.m_280509_(
                x2 - 2,
                y1,
                x2,
                y2,
                0x22000000
        );
    }

    /**
     * Fills a dark rectangle 2 px larger than the given one, then a faint light rectangle over the
     * given one. With the caller's 2 px enlargement, this leaves a dark ring 4 to 2 px out and a
     * light ring in the last 2 px around the button; the button fill hides the rest.
     */
    private void drawButtonBorder(
            GuiGraphics graphics,
            int x1,
            int y1,
            int x2,
            int y2
    ) {
        graphics.m_280509_(
                x1 - 2,
                y1 - 2,
                x2 + 2,
                y2 + 2,
                0x44000000
        );

        graphics.m_280509_(
                x1,
                y1,
                x2,
                y2,
                0x22FFFFFF
        );
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
