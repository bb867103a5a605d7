/*
 * Names the score tables that scores are added to, synced and displayed by.
 */
package com.allavo.simondice;

public enum ScoreType {
    SIMON,
    KILLS,
    DEATHS,
    WINS,
    CUSTOM
}
