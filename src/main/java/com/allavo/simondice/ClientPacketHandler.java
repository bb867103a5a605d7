/*
 * Applies each SimonSyncPacket to the client. It first fires one-shot effects on state changes,
 * then copies every packet field into SimonClientState, then decides which screen to show. The
 * level-complete check must run before finishedRound is overwritten, since it compares the packet
 * with the previous value. Screen choice goes by priority: the results screen first, then closing
 * the game screen for an eliminated player, then opening it for a running, alive player. Any other
 * packet closes the game screen and resets the client state.
 */
package com.allavo.simondice;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public class ClientPacketHandler {

    /**
     * Edge latch for elimination. It stays true from the first not-alive packet until an alive
     * packet arrives, so triggerGameOver fires once per elimination rather than on every sync.
     */
    private static boolean alreadyEliminated = false;

    public static void handleSimonSync(SimonSyncPacket packet) {

        Minecraft mc = Minecraft.m_91087_();

        // The first sync that reports this player's round as finished gives the level-up flash and
        // the next combo step.
        if (packet.isFinishedRound() && !SimonClientState.finishedRound) {
            SimonGame.triggerLevelComplete();
            SimonGame.triggerPerfectFX();
        }

        // Overwritten only after the check above, which needs the finishedRound value from the
        // previous sync.
        SimonClientState.alive = packet.isAlive();
        SimonClientState.finishedRound = packet.isFinishedRound();
        SimonClientState.gameRunning = packet.isRunning();
        SimonClientState.currentRound = packet.getCurrentRound();
        SimonClientState.maxRounds = packet.getMaxRounds();
        SimonClientState.completedPlayers = packet.getCompletedPlayers();
        SimonClientState.eliminatedPlayers = packet.getEliminatedPlayers();
        SimonClientState.timeLeft = packet.getTimeLeft();
        SimonClientState.gameState = packet.getGameState();
        SimonClientState.showingIndex = packet.getShowingIndex();
        SimonClientState.flashColor = packet.getFlashColor();
        SimonClientState.perfectGame = packet.isPerfectGame();
        SimonClientState.showingResults = packet.isShowingResults();

        SimonClientState.winnerName = packet.getWinnerName();
        SimonClientState.finalPosition = packet.getFinalPosition();
        SimonClientState.currentLeader = packet.getCurrentLeader();
        // The leaderboard and sequence are copied into fresh lists, so the client state does not
        // hold the packet's own list objects.
        SimonClientState.leaderboard = new ArrayList<>(packet.getLeaderboard());

        SimonClientState.sequence =
                new ArrayList<>(packet.getSequence());

        if (!packet.isAlive()) {

            if (!alreadyEliminated) {

                alreadyEliminated = true;

                SimonGame.triggerGameOver();
            }

        } else {

            alreadyEliminated = false;
        }

        // =====================================
        // RESULTADOS
        // =====================================

        if (packet.isShowingResults()) {

            // Results take priority over everything below. The return also skips the final reset,
            // so state read by the results screen stays filled while it is shown.
            if (!(mc.f_91080_ instanceof SimonResultsScreen)) {

                mc.m_91152_(new SimonResultsScreen());
            }

            return;
        }

        // An eliminated player whose game screen is open gets it closed, and state is kept for
        // that sync. On the next not-alive sync the screen is no longer open, so control falls to
        // the else branch and SimonClientState.reset() runs.
        if (!packet.isAlive()) {

            if (mc.f_91080_ instanceof SimonScreen) {
                mc.m_91152_(null);

                return;
            }
        }





        // =====================================
        // JUEGO NORMAL
        // =====================================

        if (packet.isRunning() && packet.isAlive()) {

            if (!(mc.f_91080_ instanceof SimonScreen)) {

                mc.m_91152_(new SimonScreen());
            }

        } else {

            if (mc.f_91080_ instanceof SimonScreen) {
                mc.m_91152_(null);
                // Closed here, SimonScreen never ticks with the game over, so its FX reset runs here.
                SimonGame.resetFX();
            }

            // Runs on every sync that is neither a results sync nor a running-and-alive one, and
            // that did not return above. This includes repeated syncs while the game is stopped.
            SimonClientState.reset();
        }
    }
}
