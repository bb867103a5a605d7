/*
 * Holds the Simon game's state as static fields: the phase, round and player counters, the colour
 * sequence being shown, perfect-time flags, final results and the last clicked colour. reset
 * returns every field to its initial value. It empties the two lists in place instead of replacing
 * them, so any code holding a reference to sequence or leaderboard sees them empty.
 */
package com.allavo.simondice;

import java.util.ArrayList;
import java.util.List;

public class SimonClientState {

    // Estado principal
    public static boolean gameRunning = false;
    public static boolean alive = true;
    public static int playerInputIndex = 0;
    public static boolean finishedRound = false;

    // Fase del juego
    public static SimonGameState gameState = SimonGameState.WAITING;

    // Información general
    public static int currentRound = 0;
    public static int maxRounds = 0;
    public static int completedPlayers = 0;
    public static int eliminatedPlayers = 0;

    // Countdown
    public static int timeLeft = 0;

    // Secuencia visual
    public static List<String> sequence = new ArrayList<>();
    public static int showingIndex = 0;
    public static String flashColor = "";

    // Tiempo perfecto
    public static long perfectTime = 0;
    public static boolean perfectRound = false;
    public static boolean perfectGame = false;

    // Resultados finales
    public static boolean showingResults = false;
    /**
     * Defaults to "Nadie", not an empty string, and reset restores that same word, so the results
     * view always has a name to show.
     */
    public static String winnerName = "Nadie";
    public static int finalPosition = 0;
    public static List<String> leaderboard = new ArrayList<>();

    // Líder actual
    public static String currentLeader = "";

    // Color clickeado
    public static String clickedColor = "";
    public static long clickedColorTime = 0;

    /**
     * Resets in groups matching the declarations. gameState is set last, to WAITING, after all the
     * counters and lists are already cleared.
     */
    public static void reset() {

        gameRunning = false;
        alive = true;
        playerInputIndex = 0;
        finishedRound = false;

        currentRound = 0;
        maxRounds = 0;

        completedPlayers = 0;
        eliminatedPlayers = 0;

        timeLeft = 0;

        showingIndex = 0;
        flashColor = "";

        perfectRound = false;
        perfectTime = 0;
        perfectGame = false;

        showingResults = false;
        winnerName = "Nadie";
        finalPosition = 0;
        // clear() keeps the same list object, unlike assigning a new ArrayList, so earlier
        // references stay valid.
        leaderboard.clear();

        currentLeader = "";

        sequence.clear();

        clickedColor = "";
        clickedColorTime = 0;

        gameState = SimonGameState.WAITING;
    }
}
