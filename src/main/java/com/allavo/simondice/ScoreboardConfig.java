/*
 * Scoreboard display flags held in memory; the simonscore stats command sets them.
 */
package com.allavo.simondice;

public class ScoreboardConfig {
    public static boolean showMiniStats = true;

    public static boolean showKills = true;
    public static boolean showSimon = true;

    public static boolean showIcons = true;
}
