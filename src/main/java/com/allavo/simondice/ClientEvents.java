/*
 * Client-side Forge event handlers that tie the SimonDice game state to the screen. Each tick, the
 * game screen is opened once when SimonClientState.gameRunning turns true, and closed when it
 * turns false. After each frame's overlays, the custom scoreboard and hearts are drawn. On top of
 * them go two timed fades driven by SimonGame timestamps: a green level-up banner for 1200 ms and
 * a red game-over frame for 2200 ms. Before each vanilla overlay is drawn, it may be cancelled so
 * that the HudConfig toggles hide hearts, food, armor, hotbar or crosshair.
 */
package com.allavo.simondice;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SimonDiceMod.MOD_ID, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Latch set the first time the screen is opened during a running game. While it is true the
     * tick handler does not reopen the screen, so a player who closes it by hand keeps it closed
     * until gameRunning goes false and clears the latch.
     */
    private static boolean guiOpened = false;

    // =========================
    // OPEN GUI
    // =========================
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        Minecraft mc = Minecraft.m_91087_();

        // The latch is set only once a player exists, so a game that is already running while the
        // player is still loading still gets its screen once the player appears.
        if (SimonClientState.gameRunning && mc.f_91074_ != null) {

            if (!guiOpened) {
                guiOpened = true;

                if (!(mc.f_91080_ instanceof SimonScreen)) {
                    mc.m_91152_(new SimonScreen());
                }
            }
        }

        // Runs on every tick without a game, whether or not a player exists. It clears the latch
        // for the next game and closes only SimonScreen, leaving any other open screen alone.
        if (!SimonClientState.gameRunning) {
            guiOpened = false;

            if (mc.f_91080_ instanceof SimonScreen) {
                mc.m_91152_(null);
            }
        }
    }

    // =========================
    // GAME OVER + LEVEL UP OVERLAY
    // =========================
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {

        Minecraft mc = Minecraft.m_91087_();

        GuiGraphics g = event.getGuiGraphics();

        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        Font f = mc.f_91062_;

        // -----------------------------------------
        // 1. Scoreboards + HUD
        // -----------------------------------------
        CustomScoreboardOverlay.render(g);

        CustomHudOverlay.render(g);

        // -----------------------------------------
        // 2. NIVEL SUPERADO
        // -----------------------------------------
        long levelTime =
                System.currentTimeMillis()
                        - SimonGame.getLevelCompleteTime();

        // levelTime is the number of milliseconds since SimonGame's level-complete timestamp. The
        // green banner shows only during the first 1200 ms after it.
        if (levelTime < 1200) {

            // Opacity falls linearly from 110 to 0 over the 1200 ms. For example, at 600 ms it is
            // 110 - 0.5 * 110 = 55.
            int alpha =
                    (int) (110 -
                            (levelTime / 1200f) * 110);

            if (alpha < 0) alpha = 0;

            // Alpha is placed in the top byte over pure green. An alpha of 55 gives 0x3700FF00.
            int color =
                    alpha << 24 | 0x00FF00;

            // Gradient bands 80 pixels tall: the top one runs from the colour to transparent, and
            // the bottom one runs from transparent to the colour, so both are strongest at the
            // screen edge.
            g.m_280024_(
                    0,
                    0,
                    w,
                    80,
                    color,
                    0
            );

            g.m_280024_(
                    0,
                    h - 80,
                    w,
                    h,
                    0,
                    color
            );

            String up =
                    "★ LEVEL UP ★";

            int wi =
                    f.m_92895_(up);

            // Centres the text horizontally. With w = 480 and a text width of 60, x = 240 - 30 =
            // 210.
            int x =
                    (w / 2) - (wi / 2);

            int y =
                    40;

            // A dark copy drawn 2 pixels down and right acts as a shadow. The real text goes on
            // top, where the §a§l formatting codes make it bold green over the white base colour.
            g.m_280056_(
                    f,
                    up,
                    x + 2,
                    y + 2,
                    0x003300,
                    false
            );

            g.m_280056_(
                    f,
                    "§a§l" + up,
                    x,
                    y,
                    0xFFFFFF,
                    false
            );
        }

        // -----------------------------------------
        // 3. GAME OVER
        // -----------------------------------------
        if (!SimonGame.isGameOver()) return;

        // Only runs while SimonGame reports game over. The frame fades from alpha 110 to 0 over
        // 2200 ms; at 1100 ms it is 55, after which the handler simply returns.
        long time = System.currentTimeMillis() - SimonGame.getGameOverTime();
        if (time > 2200) return;

        int alpha = (int) (110 - (time / 2200f) * 110);
        if (alpha < 0) alpha = 0;

        int color = alpha << 24 | 0xAA0000;
        int border = 120;

        // Four bands, each 120 pixels thick, one along every edge of the screen.
        g.m_280024_(0, 0, w, border, color, 0);
        g.m_280024_(0, h - border, w, h, 0, color);
        g.m_280024_(0, 0, border, h, color, 0);
        g.m_280024_(w - border, 0, w, h, 0, color);

        String text = "✖ PERDISTE ✖";
        int width = f.m_92895_(text);
        int x = w / 2 - width / 2;
        // The text is placed 20 pixels above the vertical centre.
        int y = h / 2 - 20;

        g.m_280056_(f, text, x + 2, y + 2, 0x550000, false);
        g.m_280056_(f, "§4§l" + text, x, y, 0xFFFFFF, false);
    }

    // =========================
    // OCULTAR HUD VANILLA
    // =========================
    @SubscribeEvent
    public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {

        // Overlays are matched by a substring of their id, so any overlay whose id contains the
        // word is affected. Cancelling the Pre event skips drawing that overlay for the frame.
        // Each branch returns after cancelling, since an id needs to match only once.
        String id = event.getOverlay().id().toString();

        // VIDA VANILLA
        if (id.contains("health") && HudConfig.heartStyle != HudConfig.HeartStyle.VANILLA) {
            // Any style other than VANILLA hides the vanilla hearts because CustomHudOverlay draws
            // its own. VANILLA has no case there, so that style keeps only the vanilla hearts.
            event.setCanceled(true);
            return;
        }

        // FOOD
        if (id.contains("food") && !HudConfig.showFood) {
            event.setCanceled(true);
            return;
        }

        // ARMOR
        if (id.contains("armor") && !HudConfig.showArmor) {
            event.setCanceled(true);
            return;
        }

        // HOTBAR
        if (id.contains("hotbar") && !HudConfig.showVanillaHotbar) {
            event.setCanceled(true);
            return;
        }

        // CROSSHAIR (MIRA)
        if (id.contains("crosshair") && !HudConfig.showCrosshair) {
            event.setCanceled(true);
            return;
        }


    }


}
