/*
 * Holds the HUD settings in mutable static fields, written by the hud command on the server and by
 * HudSyncPacket on the client.
 */
package com.allavo.simondice;

public class HudConfig {

    public enum HeartStyle {
        VANILLA,
        MINIMAL,
        CENTER,
        LEFT_TEXT,
        LEFT_VANILLA
    }

    public static HeartStyle heartStyle = HeartStyle.CENTER;

    public static boolean showFood = false;
    public static boolean showArmor = false;

    public static boolean showVanillaHotbar = true;
    public static boolean showCrosshair = true;
}
