/*
 * Client results screen that draws from SimonClientState on every frame. It shows a dark overlay,
 * a bordered centered panel, the title, the winner's name, the player's final position, an
 * optional perfect-game line and the leaderboard strings. On each tick it closes itself once
 * SimonClientState.showingResults turns false.
 */
package com.allavo.simondice;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SimonResultsScreen extends Screen {

    public SimonResultsScreen() {
        super(Component.m_237113_("Simon Results"));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        if (!SimonClientState.showingResults) {

            // Clears the screen only if this instance is still the current one, so a different
            // screen shown in its place is left open.
            if (f_96541_ != null && f_96541_.f_91080_ == this) {
                f_96541_.m_91152_(null);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {

        this.m_280273_(g);

        // The layout is relative to the centre: the panel spans cx±170 across and cy-140 to cy+160
        // down, a 340 by 300 box.
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;

        // fondo oscuro
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xDD000000);

        // panel
        g.m_280509_(cx - 170, cy - 140, cx + 170, cy + 160, 0xCC111111);

        // borde
        drawBorder(g, cx - 170, cy - 140, cx + 170, cy + 160);

        // ===== TITULO =====
        g.m_280137_(f_96547_, "§6§l🏆 RESULTADOS 🏆", cx, cy - 115, 0xFFFFFF);

        // ===== GANADOR =====
        g.m_280137_(f_96547_,
                "§eGanador: §6" + SimonClientState.winnerName,
                cx,
                cy - 92,
                0xFFFFFF);

        // ===== TU POSICIÓN =====
        g.m_280137_(f_96547_,
                "§bTu posición: §f#" + SimonClientState.finalPosition,
                cx,
                cy - 72,
                0xFFFFFF);

        // ===== PERFECT GAME =====
        if (SimonClientState.perfectGame) {

            g.m_280137_(f_96547_,
                    "§6✨ PERFECT GAME ✨",
                    cx,
                    cy - 55,
                    0xFFFFFF);
        }

        // ===== LEADERBOARD =====
        int y = cy - 30;

        // Lines start at cy-30 and are 15 apart, so the 13th line sits at cy+150, the last row
        // above the panel's bottom edge at cy+160.
        for (String line : SimonClientState.leaderboard) {

            g.m_280137_(f_96547_,
                    "§f" + line,
                    cx,
                    y,
                    0xFFFFFF);

            y += 15;
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void drawBorder(GuiGraphics g, int x1, int y1, int x2, int y2) {

        // The first four strips form a translucent dark frame 2 pixels outside the panel. The last
        // four paint light top and left edges and dark bottom and right edges just inside it.
        g.m_280509_(x1 - 2, y1 - 2, x2 + 2, y1, 0x55000000);
        g.m_280509_(x1 - 2, y2, x2 + 2, y2 + 2, 0x55000000);
        g.m_280509_(x1 - 2, y1, x1, y2, 0x55000000);
        g.m_280509_(x2, y1, x2 + 2, y2, 0x55000000);
        g.m_280509_(x1, y1, x2, y1 + 2, 0x66FFFFFF);
        g.m_280509_(x1, y2 - 2, x2, y2, 0x22000000);
        g.m_280509_(x1, y1, x1 + 2, y2, 0x66FFFFFF);
        g.m_280509_(x2 - 2, y1, x2, y2, 0x22000000);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
