/*
 * Runs one shared Simon-style memory game on the server as a tick-driven state machine held
 * entirely in static fields. startGame resets everything, registers the players and opens round
 * one. Each round appends one random color. serverTick then flashes the sequence one color per 20
 * ticks (SHOWING), counts down a 10-second answer window (INPUT), and pauses 20 ticks (ROUND_END)
 * before startNextRound runs again. Alive players who have not reached playerFinishedRound when
 * the timer hits zero are eliminated, as are players removed through eliminatePlayer or
 * eliminateBottom. The game ends when nobody is alive or the round cap is passed, and most changes
 * finish with syncGame, which sends every registered player their own SimonSyncPacket.
 */
package com.allavo.simondice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Every field and method is static, so the server holds at most one game at a time and every
 * caller reads and writes the same state; the gameRunning guard in startGame refuses a second one.
 */
public class SimonServerGame {

    // =========================
    // ESTADOS
    // =========================

    private static SimonGameState gameState = SimonGameState.WAITING;

    /**
     * Ticks acumulados dentro del estado actual.
     * Se reinicia en cada paso de un segundo y al cambiar de estado.
     */
    private static int stateTicks = 0;

    /**
     * Index into sequence of the color being flashed; it equals sequence.size() once showing is
     * over, which is why syncGame checks it before reading the list.
     */
    private static int showingIndex = 0;

    /**
     * Segundos restantes durante el estado INPUT.
     */
    private static int inputTimeLeft = 0;

    // =========================
    // UI / RESULTADOS
    // =========================

    private static boolean showingResults = false;
    /**
     * Set only by showResults; it keeps its default when the score map is empty.
     */
    private static String winnerName = "Nadie";

    /**
     * UUID of whoever last set a new highest score; only a strictly higher score replaces it, so a
     * tie keeps the earlier leader.
     */
    private static UUID currentLeader = null;
    private static int highestLeaderScore = 0;

    /**
     * Holds every player from startGame and only shrinks, through eliminatePlayer; each client
     * receives it as its perfect flag.
     */
    private static final Set<UUID> perfectPlayers = new HashSet<>();

    // =========================
    // DATOS DEL JUEGO
    // =========================

    private static final String[] COLORS = {
            "ROJO",
            "AZUL",
            "VERDE",
            "AMARILLO"
    };

    /**
     * Unseeded, so the color sequence differs from game to game.
     */
    private static final Random random = new Random();

    /**
     * Grows by one color per round and is never trimmed during a game, so in round N it holds N
     * colors and the whole list is replayed each round.
     */
    private static final List<String> sequence = new ArrayList<>();

    /**
     * Entries stay after elimination, so eliminated players still appear on the leaderboard and
     * can still be picked by showResults.
     */
    private static final Map<UUID, Integer> scores = new HashMap<>();
    /**
     * A streak is the number of points the next completed round earns: it starts at 1, rises by
     * one per completed round and goes back to 1 on elimination.
     */
    private static final Map<UUID, Integer> streaks = new HashMap<>();

    /**
     * Each player's position within the sequence while answering; refilled with 0 for every alive
     * player at each round start and dropped on elimination.
     */
    private static final Map<UUID, Integer> playerInputIndexes = new HashMap<>();

    /**
     * Round starts, timeouts and the everyone-finished checks look only at this set.
     */
    private static final Set<UUID> alivePlayers = new HashSet<>();

    // Jugadores que ya terminaron la ronda actual.
    private static final Set<UUID> finishedPlayers = new HashSet<>();

    /**
     * Keeps every ServerPlayer from the start, eliminated ones included, because it is the only
     * way to turn a UUID back into a player, and syncGame sends to all of them.
     */
    private static final List<ServerPlayer> gamePlayers = new ArrayList<>();

    // =========================
    // ESTADO GENERAL
    // =========================

    private static boolean gameRunning = false;

    /**
     * resetGame and then startGame's rounds argument replace this default before any round begins.
     */
    private static int maxRounds = 10;
    private static int currentRound = 0;

    // =========================
    // INICIO DEL JUEGO
    // =========================

    public static void startGame(Collection<ServerPlayer> players, int rounds) {

        // A second start is refused and each requesting player is told so; the running game is
        // left as it is.
        if (gameRunning) {
            for (ServerPlayer player : players) {
                player.m_213846_(
                        Component.m_237113_("§cYa hay una partida activa.")
                );
            }

            return;
        }

        // Wipes the previous game, including the scores and sequence that endGame leaves in place,
        // before any new player is added.
        resetGame();

        gameRunning = true;

        // A value of zero or less makes startNextRound end the game at once, because round 1
        // already exceeds the cap.
        maxRounds = rounds;

        gamePlayers.clear();
        gamePlayers.addAll(players);

        for (ServerPlayer player : players) {

            alivePlayers.add(player.m_20148_());

            perfectPlayers.add(player.m_20148_());

            scores.put(player.m_20148_(), 0);

            // Each player's first completed round is worth 1 point.
            streaks.put(player.m_20148_(), 1);

            playerInputIndexes.put(player.m_20148_(), 0);

            player.m_213846_(
                    Component.m_237113_("§a§lSIMON DICE INICIADO!")
            );
        }

        // With an empty player collection, alivePlayers stays empty and startNextRound ends the
        // game immediately.
        startNextRound();
    }

    // =========================
    // NUEVA RONDA
    // =========================

    private static void startNextRound() {

        // A stopped game never opens another round.
        if (!gameRunning) return;

        if (alivePlayers.isEmpty()) {
            endGame();
            return;
        }

        // The counter advances before the cap check. With maxRounds 3, rounds 1 to 3 are played,
        // and the fourth call ends the game with currentRound reading 4 in the final sync.
        currentRound++;

        // Clearing both lets every alive player answer again from the start of the sequence;
        // eliminated players get no index.
        finishedPlayers.clear();

        playerInputIndexes.clear();

        for (UUID uuid : alivePlayers) {
            playerInputIndexes.put(uuid, 0);
        }

        if (currentRound > maxRounds) {
            endGame();
            return;
        }

        // Exactly one color is appended per round, picked uniformly from the four in COLORS.
        String randomColor =
                COLORS[random.nextInt(COLORS.length)];

        sequence.add(randomColor);

        showingIndex = 0;

        // Resetting here gives the first color its full 20 ticks.
        stateTicks = 0;

        gameState = SimonGameState.SHOWING;

        // Only alive players receive the round banner, but the syncGame below still updates
        // everyone.
        for (ServerPlayer player : gamePlayers) {

            if (alivePlayers.contains(player.m_20148_())) {

                player.m_213846_(
                        Component.m_237113_(
                                "§6§lRONDA "
                                        + currentRound
                                        + " / "
                                        + maxRounds
                        )
                );
            }
        }

        syncGame();
    }

    // =========================
    // TICK PRINCIPAL
    // =========================

    // Forge posts START and END each tick; the game moves on once, at END.
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) serverTick();
    }

    /**
     * Public, so it can be driven directly as well as from onServerTick; each call advances the
     * game by one tick.
     */
    public static void serverTick() {

        if (!gameRunning) return;

        stateTicks++;

        // Runs every tick, before the state logic, so the leader's effect is renewed regardless of
        // state.
        updateLeaderGlow();

        // -----------------------------------------
        // SHOWING
        // -----------------------------------------

        if (gameState == SimonGameState.SHOWING) {

            // 1 segundo por color
            if (stateTicks >= 20) {

                stateTicks = 0;

                // In round 3, colors 0, 1 and 2 each flash for 20 ticks. At tick 60 showingIndex
                // reaches 3, which equals the size, so input opens.
                showingIndex++;

                if (showingIndex >= sequence.size()) {

                    gameState = SimonGameState.INPUT;

                    // 10 segundos para responder
                    inputTimeLeft = 10;
                }

                // Synced on every step, so clients see each new flash color and the switch to
                // INPUT.
                syncGame();
            }
        }

        // -----------------------------------------
        // INPUT
        // -----------------------------------------

        else if (gameState == SimonGameState.INPUT) {

            // Counts down in whole seconds, so the 10 set above takes 200 ticks to reach zero.
            if (stateTicks >= 20) {

                stateTicks = 0;

                inputTimeLeft--;

                // Clients get the new time before any timeout eliminations, and each of those
                // eliminations sends its own sync.
                syncGame();

                // -----------------------------------------
                // SE ACABA EL TIEMPO
                // ELIMINAR SOLO A LOS QUE NO RESPONDIERON
                // -----------------------------------------

                if (inputTimeLeft <= 0) {

                    // Eliminations are collected first because eliminatePlayer removes from
                    // alivePlayers, and changing a HashSet while iterating over it throws
                    // ConcurrentModificationException.
                    List<UUID> toEliminate =
                            new ArrayList<>();

                    for (UUID uuid : alivePlayers) {

                        if (!finishedPlayers.contains(uuid)) {
                            toEliminate.add(uuid);
                        }
                    }

                    for (UUID uuid : toEliminate) {

                        // Each UUID is matched back to its ServerPlayer through gamePlayers. The
                        // last elimination can end the game, or move it to ROUND_END, inside
                        // eliminatePlayer.
                        for (ServerPlayer player : gamePlayers) {

                            if (player.m_20148_().equals(uuid)) {
                                eliminatePlayer(player);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // -----------------------------------------
        // ROUND_END
        // -----------------------------------------

        else if (gameState == SimonGameState.ROUND_END) {

            // 1 segundo antes de la siguiente ronda
            if (stateTicks >= 20) {

                stateTicks = 0;

                // Either opens the next SHOWING phase or ends the game once the cap is passed.
                startNextRound();
            }
        }
    }

    // =========================
    // JUGADOR TERMINÓ SU RONDA
    // =========================

    public static void playerFinishedRound(
            ServerPlayer player
    ) {

        if (!gameRunning) return;

        if (gameState != SimonGameState.INPUT)
            return;

        // Repeat calls in the same round return here, so a player scores at most once per round;
        // calls outside INPUT are ignored as well.
        if (finishedPlayers.contains(
                player.m_20148_()
        )) return;

        // Adding the player first means the everyone-finished check below counts them.
        finishedPlayers.add(player.m_20148_());

        // EFECTOS DE RONDA COMPLETADA

        player.m_7292_(
                new MobEffectInstance(
                        MobEffects.f_19619_,
                        60,
                        0,
                        false,
                        false
                )
        );

        player.m_7292_(
                new MobEffectInstance(
                        MobEffects.f_19596_,
                        60,
                        1,
                        false,
                        false
                )
        );

        player.m_213846_(
                Component.m_237113_(
                        "§a§l✔ RONDA COMPLETADA"
                )
        );

        // PUNTOS

        int streak =
                streaks.getOrDefault(
                        player.m_20148_(),
                        1
                );

        // Points equal the current streak, and the streak then grows by one: finishing rounds 1, 2
        // and 3 gives scores of 1, then 1+2=3, then 3+3=6.
        int newScore =
                scores.getOrDefault(
                        player.m_20148_(),
                        0
                ) + streak;

        scores.put(
                player.m_20148_(),
                newScore
        );

        // TOP #1

        if (newScore > highestLeaderScore) {

            // highestLeaderScore only rises, so a challenger must strictly pass it to take the
            // lead.
            highestLeaderScore = newScore;

            currentLeader =
                    player.m_20148_();

            player.m_213846_(
                    Component.m_237113_(
                            "§6§lTOP #1"
                    )
            );

            player.m_7292_(
                    new MobEffectInstance(
                            MobEffects.f_19600_,
                            100,
                            0,
                            false,
                            false
                    )
            );
        }

        // ACTUALIZAR STREAK

        streaks.put(
                player.m_20148_(),
                streak + 1
        );

        // SCOREBOARD

        CustomScoreboardManager.addScore(
                ScoreType.SIMON,
                player.m_7755_().getString(),
                streak
        );

        // The scoreboard call above adds the same streak amount that was added to scores, keyed by
        // the string from m_7755_() rather than by UUID.
        syncGame();

        // -----------------------------------------
        // SI TODOS TERMINARON
        // PASAR A ROUND_END
        // -----------------------------------------

        boolean everyoneFinished = true;

        // Every alive player must be in finishedPlayers; a single missing one keeps INPUT going
        // until the timer ends it.
        for (UUID uuid : alivePlayers) {

            if (!finishedPlayers.contains(uuid)) {
                everyoneFinished = false;
                break;
            }
        }

        if (everyoneFinished) {

            gameState =
                    SimonGameState.ROUND_END;

            // Resetting gives ROUND_END its full 20-tick pause before the next round.
            stateTicks = 0;

            syncGame();
        }
    }

    // =========================
    // ELIMINAR JUGADOR
    // =========================

    public static void eliminatePlayer(
            ServerPlayer player
    ) {

        // Removes the player from every per-round set but keeps their score, so they stay on the
        // leaderboard.
        alivePlayers.remove(
                player.m_20148_()
        );

        perfectPlayers.remove(
                player.m_20148_()
        );

        finishedPlayers.remove(
                player.m_20148_()
        );

        playerInputIndexes.remove(
                player.m_20148_()
        );

        // The streak is set back to 1 rather than removed, so the map keeps an entry for every
        // player who started.
        streaks.put(
                player.m_20148_(),
                1
        );

        syncGame();

        // Losing the last alive player ends the game at once, skipping the round-end check.
        if (alivePlayers.isEmpty()) {

            endGame();

            return;
        }

        // SI LOS QUE QUEDAN YA TERMINARON
        // PASAR A ROUND_END

        boolean allFinished = true;

        // Removing an unfinished player can leave only finished ones, so the round can complete
        // here instead of in playerFinishedRound.
        for (UUID uuid : alivePlayers) {

            if (!finishedPlayers.contains(uuid)) {
                allFinished = false;
                break;
            }
        }

        if (allFinished) {

            gameState =
                    SimonGameState.ROUND_END;

            stateTicks = 0;

            syncGame();
        }
    }

    // =========================
    // INPUTS POR JUGADOR
    // =========================

    public static int getPlayerInputIndex(
            UUID uuid
    ) {

        // Unknown or eliminated UUIDs read as 0.
        return playerInputIndexes.getOrDefault(
                uuid,
                0
        );
    }

    /**
     * Adds one to the stored position; an absent UUID starts from 0, so its first call stores 1.
     */
    public static void incrementPlayerInputIndex(
            UUID uuid
    ) {

        int current =
                getPlayerInputIndex(uuid);

        playerInputIndexes.put(
                uuid,
                current + 1
        );
    }

    public static void resetPlayerInputIndex(
            UUID uuid
    ) {

        // Putting 0 also creates an entry for a UUID that had none.
        playerInputIndexes.put(
                uuid,
                0
        );
    }

    // =========================
    // GLOW TOP #1
    // =========================

    private static void updateLeaderGlow() {

        // No effect is applied until someone has scored, since every completed round adds at least
        // 1 point.
        if (currentLeader == null) return;

        for (ServerPlayer player : gamePlayers) {

            if (player.m_20148_()
                    .equals(currentLeader)) {

                // The 40-tick effect is renewed every tick, so it stays on while the game runs and
                // lapses within 40 ticks after serverTick stops calling this method.
                player.m_7292_(
                        new MobEffectInstance(
                                MobEffects.f_19619_,
                                40,
                                0,
                                false,
                                false
                        )
                );
            }
        }
    }

    // =========================
    // RESULTADOS
    // =========================

    public static void showResults() {

        showingResults = true;

        // Starting below zero lets a top score of 0 still name a winner.
        int best = -1;

        winnerName = "Nadie";

        for (Map.Entry<UUID, Integer> entry :
                scores.entrySet()) {

            // The comparison is strict, so on a tied top score whichever entry the HashMap yields
            // first wins; eliminated players count because their scores remain.
            if (entry.getValue() > best) {

                best = entry.getValue();

                UUID uuid = entry.getKey();

                for (ServerPlayer player : gamePlayers) {

                    if (player.m_20148_()
                            .equals(uuid)) {

                        winnerName =
                                player.m_7755_()
                                        .getString();

                        break;
                    }
                }
            }
        }

        // The flag and name reach clients only through this sync; hideResults clears the flag but
        // leaves winnerName.
        syncGame();
    }

    public static void hideResults() {

        showingResults = false;

        syncGame();
    }

    // =========================
    // ELIMINAR A LOS PEORES
    // =========================

    public static void eliminateBottom(
            int amount
    ) {

        // Only alive players are ranked, in gamePlayers order.
        List<ServerPlayer> players =
                new ArrayList<>();

        for (ServerPlayer player : gamePlayers) {

            if (alivePlayers.contains(
                    player.m_20148_()
            )) {
                players.add(player);
            }
        }

        // Sorts ascending by score. List.sort is stable, so tied players keep gamePlayers order;
        // with scores 5, 2 and 2 and an amount of 2, both players on 2 are removed.
        players.sort(
                Comparator.comparingInt(
                        p -> scores.getOrDefault(
                                p.m_20148_(),
                                0
                        )
                )
        );

        // players is a local list that eliminatePlayer does not shrink, so at most amount players
        // go. An amount of 0 or less removes nobody, and each removal syncs and may end the game.
        for (int i = 0;
             i < Math.min(amount, players.size());
             i++) {

            eliminatePlayer(
                    players.get(i)
            );
        }
    }

    // =========================
    // FIN DEL JUEGO
    // =========================

    public static void endGame() {

        // Only the state and the running flag change; scores, sequence and players stay for
        // results until the next startGame resets them.
        gameState =
                SimonGameState.FINISHED;

        gameRunning = false;

        syncGame();
    }

    // =========================
    // SYNC CLIENTES
    // =========================

    private static void syncGame() {

        // The leaderboard is built once per call and reused in every player's packet.
        List<String> leaderboardLines =
                new ArrayList<>();

        List<Map.Entry<UUID, Integer>> sortedScores =
                new ArrayList<>(scores.entrySet());

        // Highest score first; tied entries keep the unspecified order in which the HashMap
        // produced them.
        sortedScores.sort(
                (a, b) ->
                        Integer.compare(
                                b.getValue(),
                                a.getValue()
                        )
        );

        // Places count up with no shared ranks, so scores 6, 3 and 3 become "#1 … - 6", "#2 … - 3"
        // and "#3 … - 3".
        int place = 1;

        for (Map.Entry<UUID, Integer> entry :
                sortedScores) {

            // A score whose UUID matches no registered player is listed under this fallback name.
            String playerName = "Unknown";

            for (ServerPlayer player : gamePlayers) {

                if (player.m_20148_()
                        .equals(entry.getKey())) {

                    playerName =
                            player.m_7755_()
                                    .getString();

                    break;
                }
            }

            leaderboardLines.add(
                    "#"
                            + place
                            + " "
                            + playerName
                            + " - "
                            + entry.getValue()
            );

            place++;
        }

        // Each player gets their own packet because alive, finished, perfect and position differ
        // per player.
        for (ServerPlayer player : gamePlayers) {

            boolean alive =
                    alivePlayers.contains(
                            player.m_20148_()
                    );

            boolean finishedRound =
                    finishedPlayers.contains(
                            player.m_20148_()
                    );

            boolean perfect =
                    perfectPlayers.contains(
                            player.m_20148_()
                    );

            // Stays empty outside SHOWING and once showingIndex has passed the end of the
            // sequence.
            String flashColor = "";

            if (gameState ==
                    SimonGameState.SHOWING
                    && showingIndex
                    < sequence.size()) {

                flashColor =
                        sequence.get(
                                showingIndex
                        );
            }

            // 1-based rank in the sorted scores; stays 0 for a player with no score entry.
            int finalPosition = 0;

            for (int i = 0;
                 i < sortedScores.size();
                 i++) {

                if (sortedScores.get(i)
                        .getKey()
                        .equals(player.m_20148_())) {

                    finalPosition = i + 1;

                    break;
                }
            }

            String currentLeaderName = "";

            if (currentLeader != null) {

                for (ServerPlayer p : gamePlayers) {

                    if (p.m_20148_()
                            .equals(currentLeader)) {

                        currentLeaderName =
                                p.m_7755_()
                                        .getString();

                        break;
                    }
                }
            }

            // The sequence is copied so the packet does not hold the live list that later rounds
            // extend; gamePlayers.size() minus the alive count gives the eliminated count.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(
                            () -> player
                    ),

                    new SimonSyncPacket(
                            gameRunning,
                            alive,
                            finishedRound,
                            currentRound,
                            maxRounds,
                            finishedPlayers.size(),
                            gamePlayers.size()
                                    - alivePlayers.size(),
                            inputTimeLeft,
                            gameState,
                            showingIndex,
                            flashColor,
                            perfect,
                            showingResults,
                            winnerName,
                            finalPosition,
                            currentLeaderName,
                            leaderboardLines,
                            new ArrayList<>(sequence)
                    )
            );
        }
    }

    // =========================
    // RESET
    // =========================

    private static void resetGame() {

        // Restores every field to its starting value but sends no sync, so clients keep their last
        // view until the first round of startGame syncs.
        sequence.clear();

        scores.clear();

        streaks.clear();

        playerInputIndexes.clear();

        alivePlayers.clear();

        finishedPlayers.clear();

        perfectPlayers.clear();

        gamePlayers.clear();

        currentRound = 0;

        maxRounds = 0;

        inputTimeLeft = 0;

        stateTicks = 0;

        showingIndex = 0;

        showingResults = false;

        winnerName = "Nadie";

        currentLeader = null;

        highestLeaderScore = 0;

        gameRunning = false;

        gameState =
                SimonGameState.WAITING;
    }

    // =========================
    // GETTERS
    // =========================

    public static List<String> getSequence() {
        // Returns the live list, so any change a caller makes alters the game's sequence.
        return sequence;
    }

    public static boolean isGameRunning() {
        return gameRunning;
    }

    public static SimonGameState getGameState() {
        return gameState;
    }

    public static int getShowingIndex() {
        return showingIndex;
    }

    public static int getCurrentRound() {
        return currentRound;
    }

    public static int getMaxRounds() {
        return maxRounds;
    }

    public static boolean isPlayerAlive(
            UUID uuid
    ) {
        // False for any UUID outside the current game, including every UUID after resetGame.
        return alivePlayers.contains(uuid);
    }
}
