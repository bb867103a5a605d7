/*
 * Two mutable static values, a countdown flag and a second count, with no logic of their own.
 */
package com.allavo.simondice;

public class CountdownState {

    public static boolean active = false;

    public static int seconds = 0;
}
