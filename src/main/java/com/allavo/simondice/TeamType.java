/*
 * Five team values, each holding a formatted square icon string.
 */
package com.allavo.simondice;

public enum TeamType {

    NONE("§7■"),

    RED("§c■"),

    BLUE("§9■"),

    GREEN("§a■"),

    YELLOW("§e■");

    public final String icon;

    TeamType(String icon) {
        this.icon = icon;
    }
}
