/*
 * Handles Simon Dice input on both sides, with all state in static fields. On the client,
 * playerInput checks SimonClientState, plays local sounds and sends a SimonInputPacket. The
 * trigger methods set flags, timestamps and a multiplier that the getters expose. On the server,
 * handlePlayerInput checks a color against SimonServerGame's sequence using a per-player index in
 * playerIndexes: it advances on a match, ends the round at the last color and eliminates on a
 * mismatch. Because the fields are static, one set of FX values is shared across the JVM.
 */
package com.allavo.simondice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;

public class SimonGame {

    /**
     * Position in the current sequence for each player UUID; an absent entry counts as 0.
     */
    private static final Map<UUID, Integer> playerIndexes = new HashMap<>();

    private static boolean gameOver = false;
    /**
     * Timestamps hold System.currentTimeMillis values. They stay 0 until the matching trigger
     * runs, and return to 0 after resetFX.
     */
    private static long gameOverTime = 0;
    private static long levelCompleteTime = 0;
    /**
     * Starts at 1, rises by one on each triggerPerfectFX call, and drops back to 1 on game over or
     * resetFX.
     */
    private static int lastMultiplier = 1;
    private static boolean perfectFX = false;
    private static long perfectFXTime = 0;

    // ================= JUGADOR =================

    public static boolean playerInput(String color) {

        // All three client-side checks must pass before anything is played or sent. If any fails,
        // the method returns false and the server never sees the press.
        if (SimonClientState.gameState != SimonGameState.INPUT)
            return false;

        if (!SimonClientState.alive)
            return false;

        if (SimonClientState.finishedRound)
            return false;

        // Both sounds depend on the f_91074_ field. When it is null, the click is skipped here and
        // playColorSound returns early, but the packet below is still sent.
        if (Minecraft.m_91087_().f_91074_ != null) {

            Minecraft.m_91087_().f_91074_.m_5496_(
                    SoundEvents.f_12490_.m_203334_(),
                    0.8F,
                    1.1F
            );
        }
        playColorSound(color);
        NetworkHandler.CHANNEL.sendToServer(new SimonInputPacket(color));

        // true only means the packet was sent, not that the color was correct; the server decides
        // that.
        return true;
    }

    // ================= SERVIDOR =================

    public static void handlePlayerInput(ServerPlayer player, String color) {

        if (SimonServerGame.getGameState() != SimonGameState.INPUT)
            return;

        List<String> sequence = SimonServerGame.getSequence();
        if (sequence.isEmpty()) return;

        int playerIndex = playerIndexes.getOrDefault(player.m_20148_(), 0);

        // Guards the get below against an index at or past the end of the sequence.
        if (playerIndex >= sequence.size())
            return;

        // This match uses case-sensitive equals, unlike the equalsIgnoreCase check in
        // SimonInputPacket.handle.
        String expected = sequence.get(playerIndex);

        if (expected.equals(color)) {

            playerIndexes.put(player.m_20148_(), playerIndex + 1);

            player.m_5496_(
                    SoundEvents.f_11871_,
                    0.55F,
                    1.75F
            );

            // Example: with sequence ROJO, AZUL, VERDE and a stored index of 2, a VERDE press
            // raises the index to 3. That equals the size, so the index goes back to 0 and the
            // round ends for this player.
            if (playerIndex + 1 >= sequence.size()) {

                // The index is reset before playerFinishedRound so the next round starts from the
                // first color. Its sync plays the perfect FX on this player's client.
                playerIndexes.put(player.m_20148_(), 0);

                SimonServerGame.playerFinishedRound(player);
            }

        } else {

            // A wrong color resets the index and clears perfectFX before elimination, so this
            // player starts again at 0.
            playerIndexes.put(player.m_20148_(), 0);
            perfectFX = false;

            SimonServerGame.eliminatePlayer(player);
        }
    }

    // ================= SONIDOS =================

    public static void playColorSound(String color) {

        if (Minecraft.m_91087_().f_91074_ == null) return;

        // Only the four Spanish color names map to a sound, each with its own volume and pitch;
        // any other string plays nothing.
        switch (color) {

            case "ROJO" ->
                    Minecraft.m_91087_().f_91074_.m_5496_(
                            SoundEvents.f_12170_.m_203334_(),
                            1.8F,
                            0.55F
                    );

            case "AZUL" ->
                    Minecraft.m_91087_().f_91074_.m_5496_(
                            SoundEvents.f_12210_.m_203334_(),
                            1.4F,
                            1.1F
                    );

            case "VERDE" ->
                    Minecraft.m_91087_().f_91074_.m_5496_(
                            SoundEvents.f_12211_.m_203334_(),
                            1.4F,
                            1.35F
                    );

            case "AMARILLO" ->
                    Minecraft.m_91087_().f_91074_.m_5496_(
                            SoundEvents.f_12216_.m_203334_(),
                            1.55F,
                            1.85F
                    );

            default -> {
            }
        }
    }

    // ================= FX =================

    public static void triggerGameOver() {

        // Also ends any perfect streak: the multiplier returns to 1 and perfectFX is cleared.
        gameOver = true;
        gameOverTime = System.currentTimeMillis();
        lastMultiplier = 1;
        perfectFX = false;

        if (Minecraft.m_91087_().f_91074_ != null) {

            Minecraft.m_91087_().f_91074_.m_5496_(
                    SoundEvents.f_12507_,
                    1.5F,
                    0.72F
            );
        }
    }

    public static void triggerPerfectFX() {

        perfectFX = true;
        perfectFXTime = System.currentTimeMillis();

        // Example: three calls after a reset leave lastMultiplier at 4.
        lastMultiplier++;

        if (Minecraft.m_91087_().f_91074_ != null) {

            Minecraft.m_91087_().f_91074_.m_5496_(
                    SoundEvents.f_12211_.m_203334_(),
                    0.9F,
                    1.75F
            );

            Minecraft.m_91087_().f_91074_.m_5496_(
                    SoundEvents.f_11871_,
                    0.45F,
                    1.95F
            );
        }
    }

    public static void triggerLevelComplete() {

        levelCompleteTime = System.currentTimeMillis();
        // Clears gameOver but leaves gameOverTime, lastMultiplier and perfectFX unchanged.
        gameOver = false;
    }

    // ================= RESET =================

    public static void resetPlayer(UUID uuid) {
        // Stores an explicit 0 rather than removing the key; through getOrDefault, both read as 0.
        playerIndexes.put(uuid, 0);
    }

    public static void resetFX() {
        // Returns every FX field to its starting value; playerIndexes is not touched.
        gameOver = false;
        levelCompleteTime = 0;
        gameOverTime = 0;
        lastMultiplier = 1;
        perfectFX = false;
        perfectFXTime = 0;
    }

    // ================= GETTERS =================

    public static boolean isGameOver() {
        return gameOver;
    }

    public static long getGameOverTime() {
        return gameOverTime;
    }

    public static long getLevelCompleteTime() {
        return levelCompleteTime;
    }

    public static int getLastMultiplier() {
        return lastMultiplier;
    }

    public static boolean isPerfectFX() {
        return perfectFX;
    }

    public static long getPerfectFXTime() {
        return perfectFXTime;
    }
}
