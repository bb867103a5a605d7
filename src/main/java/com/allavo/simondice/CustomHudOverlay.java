/*
 * Draws a replacement health display for the local player. It is called each frame from the
 * ClientEvents post-overlay handler. HudConfig.heartStyle picks one of four layouts, and VANILLA
 * matches no case, so nothing is drawn here. MINIMAL shows three coarse tiers of health. The other
 * three layouts show one heart per two points of max health, filled up to the current health
 * rounded up, so half hearts never appear. Both sprite layouts draw an empty heart at every slot,
 * then a full heart over it for each filled slot, using two 9x9 regions of the 256x256 icon sheet.
 */
package com.allavo.simondice;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

public class CustomHudOverlay {

    private static final ResourceLocation GUI_ICONS_LOCATION =
            new ResourceLocation("textures/gui/icons.png");

    public static void render(GuiGraphics g) {

        Minecraft mc =
                Minecraft.m_91087_();

        LocalPlayer player =
                mc.f_91074_;

        if (player == null)
            return;

        int w =
                mc.m_91268_()
                        .m_85445_();

        int h =
                mc.m_91268_()
                        .m_85446_();

        // Maps health to 1 to 3 hearts for MINIMAL only. 14 or more gives 3, 7 to under 14 gives
        // 2, and anything lower gives 1, including 0. For example, 10 health gives 2 hearts.
        float hp =
                player.m_21223_();

        // RANGO HUD SIMON

        int hearts;

        if (hp >= 14.0F)
            hearts = 3;

        else if (hp >= 7.0F)
            hearts = 2;

        else
            hearts = 1;

        // MODOS

        switch (HudConfig.heartStyle) {

            case MINIMAL ->
                    renderMinimal(
                            g,
                            mc,
                            hearts,
                            w,
                            h
                    );

            case CENTER ->
                    renderCenter(
                            g,
                            mc,
                            w,
                            h
                    );

            case LEFT_TEXT ->
                    renderVerticalText(
                            g,
                            mc,
                            h
                    );

            case LEFT_VANILLA ->
                    renderVerticalVanilla(
                            g,
                            h
                    );
        }
    }

    // MODO MINIMAL

    private static void renderMinimal(
            GuiGraphics g,
            Minecraft mc,
            int hearts,
            int w,
            int h
    ) {

        StringBuilder hp =
                new StringBuilder();

        // Always three glyphs: red for the first `hearts`, gray for the rest, each followed by a
        // space.
        for (int i = 0; i < 3; i++) {

            hp.append(
                    i < hearts
                            ? "§c❤ "
                            : "§7❤ "
            );
        }

        // The pose is pushed before scaling and popped at the end, so the 1.7 scale affects only
        // this text and not later drawing.
        g.m_280168_()
                .m_85836_();

        float scale =
                1.7F;

        g.m_280168_()
                .m_85841_(
                        scale,
                        scale,
                        scale
                );

        // Coordinates are divided by the scale so that, once scaled, the text lands near screen
        // position (w/2 - 42, h - 72). With w = 480, (240 - 42) / 1.7 = 116.47, truncated to 116,
        // which is about 197 on screen.
        g.m_280056_(
                mc.f_91062_,
                hp.toString(),
                (int) (((w / 2f) - 42) / scale),
                (int) ((h - 72) / scale),
                0xFFFFFF,
                true
        );

        g.m_280168_()
                .m_85849_();
    }

    // MODO CENTRO VANILLA

    private static void renderCenter(
            GuiGraphics g,
            Minecraft mc,
            int w,
            int h
    ) {

        RenderSystem.enableBlend();

        LocalPlayer player =
                mc.f_91074_;

        if (player == null)
            return;

        // MAX CORAZONES REAL DEL PLAYER
        int max =
                (int) Math.ceil(
                        player.m_21233_() / 2f
                );

        // VIDA ACTUAL REAL DEL PLAYER
        int current =
                (int) Math.ceil(
                        player.m_21223_() / 2f
                );

        int size =
                9;

        int spacing =
                10;

        // The last heart has no trailing gap, hence the -1. With 10 hearts, totalWidth = 99 and
        // startX = w/2 - 49.
        int totalWidth =
                max * spacing - 1;

        int startX =
                (w / 2) - (totalWidth / 2);

        int y =
                h - 48;

        for (int i = 0; i < max; i++) {

            int x =
                    startX + (i * spacing);

            // CORAZÓN VACÍO (vanilla real)
            g.m_280163_(
                    GUI_ICONS_LOCATION,
                    x,
                    y,
                    16,
                    0,
                    size,
                    size,
                    256,
                    256
            );

            // CORAZÓN LLENO
            if (i < current) {

                g.m_280163_(
                        GUI_ICONS_LOCATION,
                        x,
                        y,
                        52,
                        0,
                        size,
                        size,
                        256,
                        256
                );
            }
        }

        RenderSystem.disableBlend();
    }

    // MODO TEXTO IZQUIERDA

    private static void renderVerticalText(
            GuiGraphics g,
            Minecraft mc,
            int h
    ) {

        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Same counts as the centre layout. Here the hearts stack vertically at x = 12, centred on
        // the screen's middle.
        int max = (int) Math.ceil(player.m_21233_() / 2f);
        int current = (int) Math.ceil(player.m_21223_() / 2f);

        int spacing = 10;
        int x = 12; // PEGADO A LA IZQUIERDA

        int middleY = h / 2;
        int totalHeight = max * spacing;
        // startY is the bottom slot, and each later heart goes 10 pixels higher, so filled hearts
        // grow upward from the bottom. With h = 240 and 10 hearts, startY = 120 + 50 = 170 and the
        // top heart sits at 80.
        int startY = middleY + (totalHeight / 2);

        for (int i = 0; i < max; i++) {

            int y = startY - (i * spacing);

            // Filled slots use a red glyph and empty slots a dark gray one.
            String icon = (i < current) ? "§c❤" : "§8❤";

            g.m_280056_(
                    mc.f_91062_,
                    icon,
                    x,
                    y,
                    0xFFFFFF,
                    true
            );
        }
    }

    /**
     * The sprite version of the vertical layout, at x = 10. It takes no Minecraft parameter and
     * fetches the instance itself.
     */
    private static void renderVerticalVanilla(
            GuiGraphics g,
            int h
    ) {

        RenderSystem.enableBlend();

        Minecraft mc =
                Minecraft.m_91087_();

        LocalPlayer player =
                mc.f_91074_;

        if (player == null)
            return;

        int max =
                (int) Math.ceil(
                        player.m_21233_() / 2f
                );

        int current =
                (int) Math.ceil(
                        player.m_21223_() / 2f
                );

        int x =
                10;

        int middle =
                h / 2;

        int total =
                max * 10;

        int startY =
                middle + (total / 2);

        for (int i = 0; i < max; i++) {

            int y =
                    startY - (i * 10);

            // CORAZÓN VACÍO
            g.m_280163_(
                    GUI_ICONS_LOCATION,
                    x,
                    y,
                    16,
                    0,
                    9,
                    9,
                    256,
                    256
            );

            // CORAZÓN LLENO
            if (i < current) {

                g.m_280163_(
                        GUI_ICONS_LOCATION,
                        x,
                        y,
                        52,
                        0,
                        9,
                        9,
                        256,
                        256
                );
            }
        }

        RenderSystem.disableBlend();
    }
}
