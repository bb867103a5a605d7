// Stand-in for the game: render state. Java2D always blends by alpha, so there is nothing to switch.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
