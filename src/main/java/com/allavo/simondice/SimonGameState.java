/*
 * Phases of a Simon Dice game; color input is accepted only during INPUT.
 */
package com.allavo.simondice;

public enum SimonGameState {
    WAITING,
    SHOWING,
    INPUT,
    ROUND_END,
    FINISHED
}
