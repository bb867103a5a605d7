/*
 * Carries a snapshot of the Simon game from the server to one client. It holds shared values such
 * as round, timer, state and sequence, plus per-player values such as alive, finished, perfect and
 * rank. encode writes the fields in a fixed order and decode reads them back in that same order,
 * so a new field must go in the same spot in both. handle runs on the receiving side's work queue
 * and, on a client distribution only, calls a static handleSimonSync method found by class name
 * through reflection, so this class has no compile-time link to that handler.
 */
package com.allavo.simondice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class SimonSyncPacket {

    private final boolean running;
    private final boolean alive;
    private final boolean finishedRound;

    private final int currentRound;
    private final int maxRounds;

    /**
     * Players finished this round, and players no longer alive out of all registered ones.
     */
    private final int completedPlayers;
    private final int eliminatedPlayers;

    private final int timeLeft;

    private final SimonGameState gameState;
    private final int showingIndex;

    /**
     * Color name flashing now; empty when nothing is being shown.
     */
    private final String flashColor;

    private final boolean perfectGame;
    private final boolean showingResults;

    private final String winnerName;
    /**
     * 1-based rank of the receiving player in the score list, or 0 when they have no score.
     */
    private final int finalPosition;

    /**
     * Holds the leader's name text, not a UUID; it is empty while nobody leads.
     */
    private final String currentLeader;

    /**
     * Preformatted lines, best score first.
     */
    private final List<String> leaderboard;

    private final List<String> sequence;

    public SimonSyncPacket(
            boolean running,
            boolean alive,
            boolean finishedRound,
            int currentRound,
            int maxRounds,
            int completedPlayers,
            int eliminatedPlayers,
            int timeLeft,
            SimonGameState gameState,
            int showingIndex,
            String flashColor,
            boolean perfectGame,
            boolean showingResults,
            String winnerName,
            int finalPosition,
            String currentLeader,
            List<String> leaderboard,
            List<String> sequence
    ) {

        // The lists are stored as given, with no copy, so encode later writes whatever the
        // sender's lists hold.
        this.running = running;
        this.alive = alive;
        this.finishedRound = finishedRound;

        this.currentRound = currentRound;
        this.maxRounds = maxRounds;

        this.completedPlayers = completedPlayers;
        this.eliminatedPlayers = eliminatedPlayers;

        this.timeLeft = timeLeft;

        this.gameState = gameState;
        this.showingIndex = showingIndex;

        this.flashColor = flashColor;

        this.perfectGame = perfectGame;
        this.showingResults = showingResults;

        this.winnerName = winnerName;

        this.finalPosition = finalPosition;

        this.currentLeader = currentLeader;

        this.leaderboard = leaderboard;

        this.sequence = sequence;
    }

    public static void encode(
            SimonSyncPacket p,
            FriendlyByteBuf buf
    ) {

        buf.writeBoolean(p.running);
        buf.writeBoolean(p.alive);
        buf.writeBoolean(p.finishedRound);

        buf.writeInt(p.currentRound);
        buf.writeInt(p.maxRounds);

        buf.writeInt(p.completedPlayers);
        buf.writeInt(p.eliminatedPlayers);

        buf.writeInt(p.timeLeft);

        // The enum is written by m_130068_ and read by m_130066_, and each string is written by
        // m_130070_ and read by m_130277_; each pair must stay in matching positions.
        buf.m_130068_(p.gameState);
        buf.writeInt(p.showingIndex);

        buf.m_130070_(p.flashColor);

        buf.writeBoolean(p.perfectGame);
        buf.writeBoolean(p.showingResults);

        buf.m_130070_(p.winnerName);

        buf.writeInt(p.finalPosition);

        buf.m_130070_(p.currentLeader);

        // Each list is prefixed with its int length so decode knows how many strings follow; an
        // empty list writes only 0.
        buf.writeInt(p.leaderboard.size());

        for (String s : p.leaderboard) {
            buf.m_130070_(s);
        }

        buf.writeInt(p.sequence.size());

        for (String s : p.sequence) {
            buf.m_130070_(s);
        }
    }

    public static SimonSyncPacket decode(
            FriendlyByteBuf buf
    ) {

        boolean running = buf.readBoolean();
        boolean alive = buf.readBoolean();
        boolean finished = buf.readBoolean();

        int round = buf.readInt();
        int max = buf.readInt();

        int completed = buf.readInt();
        int eliminated = buf.readInt();

        int time = buf.readInt();

        // Reads follow exactly the order encode wrote; swapping two reads of the same type would
        // mix up values without failing.
        SimonGameState state =
                buf.m_130066_(
                        SimonGameState.class
                );

        int index = buf.readInt();

        String flash = buf.m_130277_();

        boolean perfect = buf.readBoolean();
        boolean showing = buf.readBoolean();

        String winner = buf.m_130277_();

        int pos = buf.readInt();

        String leader = buf.m_130277_();

        int lbSize = buf.readInt();

        // Fresh lists are built here, so a decoded packet shares nothing with the buffer or the
        // sender.
        List<String> leaderboard =
                new ArrayList<>();

        for (int i = 0; i < lbSize; i++) {

            leaderboard.add(
                    buf.m_130277_()
            );
        }

        int seqSize = buf.readInt();

        List<String> sequence =
                new ArrayList<>();

        for (int i = 0; i < seqSize; i++) {

            sequence.add(
                    buf.m_130277_()
            );
        }

        return new SimonSyncPacket(
                running,
                alive,
                finished,
                round,
                max,
                completed,
                eliminated,
                time,
                state,
                index,
                flash,
                perfect,
                showing,
                winner,
                pos,
                leader,
                leaderboard,
                sequence
        );
    }

    public static void handle(
            SimonSyncPacket p,
            Supplier<NetworkEvent.Context> ctx
    ) {

        ctx.get().enqueueWork(() -> {

            // On a dedicated server the packet is accepted but does nothing.
            if (!FMLEnvironment.dist.isClient()) {
                return;
            }

            try {

                // The handler is found by name at run time, so its class is loaded only when this
                // code runs on a client.
                Class<?> clazz =
                        Class.forName(
                                "com.allavo.simondice.ClientPacketHandler"
                        );

                Method m =
                        clazz.getMethod(
                                "handleSimonSync",
                                SimonSyncPacket.class
                        );

                // The receiver is null, so handleSimonSync must be a public static method taking
                // one SimonSyncPacket.
                m.invoke(null, p);

            } catch (Exception e) {
                // Lookup and handler failures are printed and swallowed; the packet still counts
                // as handled.
                e.printStackTrace();
            }
        });

        // Marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isFinishedRound() {
        return finishedRound;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public int getMaxRounds() {
        return maxRounds;
    }

    public int getCompletedPlayers() {
        return completedPlayers;
    }

    public int getEliminatedPlayers() {
        return eliminatedPlayers;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public SimonGameState getGameState() {
        return gameState;
    }

    public int getShowingIndex() {
        return showingIndex;
    }

    public String getFlashColor() {
        return flashColor;
    }

    public boolean isPerfectGame() {
        return perfectGame;
    }

    public boolean isShowingResults() {
        return showingResults;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public int getFinalPosition() {
        return finalPosition;
    }

    public String getCurrentLeader() {
        return currentLeader;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getLeaderboard() {
        return leaderboard;
    }

    public List<String> getSequence() {
        return sequence;
    }
}
