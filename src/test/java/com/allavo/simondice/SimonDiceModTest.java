/*
 * Runs the mod end to end inside the Main host. Commands go in as strings from the player Dev, or
 * from Bob after "as Bob". Clicks land at fixed screen points, and tick advances game time. Each
 * test then reads the server game, the client copies in SimonClientState and SimonGame, scores in
 * CustomScoreboardManager, chat lines and the properties file on disk. The mod keeps this state in
 * statics, so the helpers below assume startHost has just put it back. Timing checks rest on 20
 * ticks per shown colour, 200 ticks (ten seconds) of input and 20 ticks of round end.
 */
package com.allavo.simondice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Drives the mod through the stand-in host, as Forge and the game join it. Each test starts a new
 * host with the default HUD, no game running, no SIMON scores and no FX left from another test.
 */
class SimonDiceModTest {

    /**
     * Screen points the host clicks for each colour name; answer and wrongColour depend on these
     * keys matching the names in the game's sequence exactly, upper case included.
     */
    private static final Map<String, int[]> BUTTONS = Map.of(
            "ROJO", new int[]{362, 300},
            "AZUL", new int[]{492, 300},
            "VERDE", new int[]{362, 395},
            "AMARILLO", new int[]{492, 395});

    /**
     * Relative to the working directory; startHost deletes it so each new host writes it fresh
     * from the HudConfig values.
     */
    private static final File CONFIG = new File("config/simondice.properties");

    /**
     * JUnit makes a new folder for each test, so screenshots from different tests never share a
     * file.
     */
    @TempDir
    Path temp;

    private Main host;

    @BeforeEach
    void startHost() throws Exception {
        // Tests change these statics, so they are set back before the file is deleted and the host
        // built; the start test reads these very values back from the file the new host writes.
        HudConfig.heartStyle = HudConfig.HeartStyle.CENTER;
        HudConfig.showFood = false;
        HudConfig.showArmor = false;
        HudConfig.showVanillaHotbar = true;
        HudConfig.showCrosshair = true;
        CONFIG.delete();

        host = new Main(SimonDiceMod.class.getName());
        // Clears what an earlier test left in the statics; mode simon and show undo the display
        // test, since the getSortedScores checks assume the SIMON type.
        SimonServerGame.endGame();
        SimonGame.resetFX();
        host.command("simonscore resetall");
        host.command("simonscore mode simon");
        host.command("simonscore show");
    }

    private List<String> messages(String player) {
        return host.player(player).messages;
    }

    private void click(String colour) {
        int[] button = BUTTONS.get(colour);
        host.click(button[0], button[1]);
    }

    /**
     * Clicks the whole sequence of the round.
     */
    private void answer() {
        // Walks a copy taken before the first click, so clicks that change the game cannot change
        // the list being iterated.
        for (String colour : List.copyOf(SimonServerGame.getSequence())) {
            click(colour);
        }
    }

    private String wrongColour() {
        // Only the first colour matters, because the first click of a round is judged against it;
        // any other key serves, whatever order Map.of gives.
        String expected = SimonServerGame.getSequence().get(0);
        return BUTTONS.keySet().stream().filter(c -> !c.equals(expected)).findFirst().orElseThrow();
    }

    private String screen() {
        // Gives "none" when f_91080_ is null and otherwise the simple class name of its value, the
        // form compared with "SimonScreen" and "SimonResultsScreen".
        return host.game.f_91080_ == null ? "none" : host.game.f_91080_.getClass().getSimpleName();
    }

    private static Properties config() throws IOException {
        Properties properties = new Properties();
        // Throws FileNotFoundException if the host has not written the file; the stream is closed
        // before the properties are returned.
        try (FileInputStream in = new FileInputStream(CONFIG)) {
            properties.load(in);
        }
        return properties;
    }

    // ---------- 1. start ----------

    @Test
    void startRegistersCommandsKeysAndWritesThenLoadsTheConfig() throws Exception {
        // Suggestions for empty input are the top-level commands the source may run; for a
        // non-operator they come back empty.
        assertTrue(host.suggest("").containsAll(List.of("simondice", "simonscore", "hud")));
        // The mod registers five key mappings with the host.
        assertEquals(5, host.keyMappings.size());

        // The new host wrote the file from the values startHost set.
        assertEquals("CENTER", config().getProperty("heartStyle"));
        assertEquals("true", config().getProperty("showHotbar"));

        host.command("hud style minimal");
        // Putting the static back to CENTER before a second host starts shows that MINIMAL comes
        // from loading the file that hud style saved, not from memory.
        HudConfig.heartStyle = HudConfig.HeartStyle.CENTER;
        new Main(SimonDiceMod.class.getName());
        assertEquals(HudConfig.HeartStyle.MINIMAL, HudConfig.heartStyle);
    }

    // ---------- 2. a game ----------

    @Test
    void gameShowsColoursTakesInputScoresTheStreakAndEnds() {
        host.command("simondice start @a 2");

        assertEquals("SimonScreen", screen());
        assertEquals(SimonGameState.SHOWING, SimonClientState.gameState);
        // Right after start, the first colour of the sequence is already flashing on the client.
        assertEquals(SimonServerGame.getSequence().get(0), SimonClientState.flashColor);

        // Round one shows one colour for 20 ticks, then input opens with 10 seconds on the clock.
        host.tick(20);
        assertEquals(SimonGameState.INPUT, SimonClientState.gameState);
        assertEquals(10, SimonClientState.timeLeft);

        answer();
        // Round one is worth one point.
        assertEquals(1, CustomScoreboardManager.getScore(ScoreType.SIMON, "Dev"));
        assertEquals(SimonGameState.ROUND_END, SimonClientState.gameState);

        // Round end lasts 20 ticks; round two then starts with a two-colour sequence.
        host.tick(20);
        assertEquals(2, SimonClientState.currentRound);
        assertEquals(2, SimonClientState.sequence.size());
        // Two colours at 20 ticks each: after 39 ticks the colours are still showing, and the 40th
        // opens input.
        host.tick(39);
        assertEquals(SimonGameState.SHOWING, SimonClientState.gameState);
        host.tick(1);
        assertEquals(SimonGameState.INPUT, SimonClientState.gameState);

        answer();
        // Round two adds 2, so the total is 1 + 2 = 3.
        assertEquals(3, CustomScoreboardManager.getScore(ScoreType.SIMON, "Dev"));
        assertEquals(List.of("#1 Dev - 3"), SimonClientState.leaderboard);

        // With 2 as the round limit, the round end after round two ends the game and closes the
        // screen.
        host.tick(20);
        assertFalse(SimonServerGame.isGameRunning());
        assertEquals("none", screen());
    }

    @Test
    void serverTakesColoursOnlyInTheInputPhaseAndClientClicksOnlyThen() {
        host.command("simondice start @a 1");

        // The screen keeps clicks to itself before the input phase, and the server drops a colour
        // sent then.
        click(wrongColour());
        NetworkHandler.CHANNEL.sendToServer(new SimonInputPacket(wrongColour()));
        // Both the early click and the early packet carried a wrong colour, so Dev still being in
        // shows that both were dropped.
        assertTrue(SimonServerGame.isPlayerAlive(host.player("Dev").m_20148_()));

        // Case does not matter to the server.
        host.tick(20);
        // A lower-case colour sent straight on the channel still scores.
        NetworkHandler.CHANNEL.sendToServer(new SimonInputPacket(SimonServerGame.getSequence().get(0).toLowerCase()));
        assertEquals(1, CustomScoreboardManager.getScore(ScoreType.SIMON, "Dev"));
    }

    // ---------- 3. losing ----------

    @Test
    void wrongColourEliminatesAndFlagsGameOverOnTheClient() {
        // Bob keeps the game going, so Dev's elimination leaves it running while the client closes
        // the screen and marks Dev out.
        host.join("Bob", false);
        host.command("simondice start @a 2");
        host.tick(20);

        click(wrongColour());

        assertFalse(SimonServerGame.isPlayerAlive(host.player("Dev").m_20148_()));
        assertTrue(SimonServerGame.isGameRunning());
        assertTrue(SimonGame.isGameOver());
        assertFalse(SimonClientState.alive);
        assertEquals("none", screen());
    }

    @Test
    void playerWhoDoesNotAnswerIsEliminatedWhenTheTenSecondsRunOut() {
        host.join("Bob", false);
        host.command("simondice start @a 2");
        host.tick(20);
        // Only Dev answers; Bob sends nothing.
        answer();

        // Input lasts 10 seconds, or 200 ticks: Bob is still in after 199 and out on the 200th,
        // and the round moves to ROUND_END.
        host.tick(199);
        assertTrue(SimonServerGame.isPlayerAlive(host.player("Bob").m_20148_()));

        host.tick(1);
        assertFalse(SimonServerGame.isPlayerAlive(host.player("Bob").m_20148_()));
        assertTrue(SimonServerGame.isPlayerAlive(host.player("Dev").m_20148_()));
        assertEquals(SimonGameState.ROUND_END, SimonServerGame.getGameState());
    }

    @Test
    void lastPlayerOutEndsTheGameAndASecondStartIsRefused() {
        host.command("simondice start @a 3");
        // The second start is refused while the first runs, so the round limit of 3 and the
        // one-colour sequence stay as they were.
        host.command("simondice start @a 5");

        assertTrue(messages("Dev").contains("§cYa hay una partida activa."));
        assertEquals(3, SimonServerGame.getMaxRounds());
        assertEquals(1, SimonServerGame.getSequence().size());

        host.tick(20);
        // Dev is the only player, so one wrong colour leaves nobody in and the game finishes.
        click(wrongColour());
        assertFalse(SimonServerGame.isGameRunning());
        assertEquals(SimonGameState.FINISHED, SimonServerGame.getGameState());
    }

    // ---------- 4. stop ----------

    @Test
    void stopEndsTheGameAndClosesTheScreen() {
        host.command("simondice start @a 2");
        // Stop reaches the client too: its running flag clears and the screen closes.
        host.command("simondice stop");

        assertFalse(SimonServerGame.isGameRunning());
        assertFalse(SimonClientState.gameRunning);
        assertEquals("none", screen());
        assertTrue(messages("Dev").contains("§cSimon Dice detenido."));
    }

    // ---------- 5. results ----------

    @Test
    void resultsScreenShowsWinnerPositionAndLeaderboardThenCloses() throws IOException {
        host.join("Bob", false);
        host.command("simondice start @a 1");
        host.tick(20);
        answer();
        // 200 ticks for Bob's input time to run out, plus 20 of round end; with a one-round limit
        // the game is then over.
        host.tick(220);
        assertFalse(SimonServerGame.isGameRunning());

        // Results open on demand after the game has ended; the screenshot is written to this
        // test's temp folder.
        host.command("simondice results");
        assertEquals("SimonResultsScreen", screen());
        assertEquals("Dev", SimonClientState.winnerName);
        assertEquals(1, SimonClientState.finalPosition);
        assertEquals(List.of("#1 Dev - 1", "#2 Bob - 0"), SimonClientState.leaderboard);
        host.screenshot(temp.resolve("results.png").toFile());

        host.command("simondice hideresults");
        // The screen is checked one tick after hideresults.
        host.tick(1);
        assertEquals("none", screen());
    }

    // ---------- 6. eliminatebottom ----------

    @Test
    void eliminateBottomListsTheLowestAndEliminatesTheLowestStillIn() {
        host.join("Bob", false);
        host.join("Ann", false);
        host.command("simondice start @a 2");
        host.tick(20);
        answer();
        // Bob is set to 0, level with Ann, who has not scored.
        host.command("simonscore set Bob 0");

        host.command("simondice eliminatebottom 1");

        assertTrue(messages("Dev").contains("§7• §fBob - 0 pts"));
        // Dev has 1 point, so Dev is not among the single lowest player listed.
        assertFalse(messages("Dev").contains("§7• §fDev - 1 pts"));
        assertTrue(SimonServerGame.isPlayerAlive(host.player("Dev").m_20148_()));
        // Bob and Ann tie at zero, so the test counts only that exactly one of them is out, not
        // which one.
        assertEquals(1, List.of("Bob", "Ann").stream()
                .filter(name -> !SimonServerGame.isPlayerAlive(host.player(name).m_20148_())).count());

        // More than are left eliminates everyone, which ends the game.
        host.command("simondice eliminatebottom 10");
        assertFalse(SimonServerGame.isGameRunning());
    }

    // ---------- 7. scores ----------

    @Test
    void simonscoreChangesSimonScoresAndTheClientFollows() {
        // add creates Dev's entry; getSortedScores lists the current type, SIMON, set in
        // startHost.
        host.command("simonscore add Dev 5");
        assertEquals(List.of(Map.entry("Dev", 5)), CustomScoreboardManager.getSortedScores());

        host.command("simonscore remove Dev 2");
        assertEquals(3, CustomScoreboardManager.getScore(ScoreType.SIMON, "Dev"));
        // Removing more than is held floors the score at 0: 3 - 10 gives 0, not -7.
        host.command("simonscore remove Dev 10");
        assertEquals(0, CustomScoreboardManager.getScore(ScoreType.SIMON, "Dev"));

        // @s is the command source, Dev.
        host.command("simonscore set @s 7");
        host.join("Bob", false);
        host.command("simonscore add Bob 9");
        // Sorted by score, highest first: Bob with 9 comes before Dev with 7.
        assertEquals(List.of(Map.entry("Bob", 9), Map.entry("Dev", 7)), CustomScoreboardManager.getSortedScores());

        // reset drops the entry instead of zeroing it.
        host.command("simonscore reset Dev");
        assertEquals(List.of(Map.entry("Bob", 9)), CustomScoreboardManager.getSortedScores());

        host.command("simonscore resetall");
        assertTrue(CustomScoreboardManager.getSortedScores().isEmpty());
    }

    // ---------- 8. display ----------

    @Test
    void modeShowHideAndStatsChangeTheOverlay() {
        // Mode names match in any case: KILLS here, and simon in startHost.
        host.command("simonscore mode KILLS");
        assertEquals(ScoreType.KILLS, CustomScoreboardManager.getType());
        // An unknown mode keeps the previous type and ends Dev's chat with an error.
        host.command("simonscore mode bogus");
        assertEquals(ScoreType.KILLS, CustomScoreboardManager.getType());
        assertEquals("§cTipo desconocido: §fbogus", messages("Dev").get(messages("Dev").size() - 1));

        host.command("simonscore hide");
        assertFalse(CustomScoreboardManager.isVisible());
        host.command("simonscore show");
        assertTrue(CustomScoreboardManager.isVisible());

        host.command("simonscore stats icons false");
        // The setting value is accepted in upper case, as with FALSE.
        host.command("simonscore stats enabled FALSE");
        assertFalse(ScoreboardConfig.showIcons);
        assertFalse(ScoreboardConfig.showMiniStats);
        host.command("simonscore stats icons true");
        host.command("simonscore stats enabled true");
        assertTrue(ScoreboardConfig.showIcons);
        // A misspelt setting changes nothing and is reported to Dev.
        host.command("simonscore stats enabld false");
        assertTrue(ScoreboardConfig.showMiniStats);
        assertEquals("§cAjuste desconocido: §fenabld", messages("Dev").get(messages("Dev").size() - 1));
    }

    // ---------- 9. kills ----------

    @Test
    void killByAPlayerAddsOneToThatPlayersKills() throws IOException {
        host.join("Bob", false);
        // Read first because startHost resets only what the SIMON checks cover, so Dev's KILLS
        // score may not start at 0.
        int before = CustomScoreboardManager.getScore(ScoreType.KILLS, "Dev");

        host.run("kill Dev Bob");
        // The count is checked after the death event is posted on the Forge bus.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(host.player("Dev"), new DamageSource(null)));

        assertEquals(before + 1, CustomScoreboardManager.getScore(ScoreType.KILLS, "Dev"));
        assertEquals(0, CustomScoreboardManager.getScore(ScoreType.KILLS, "Bob"));
    }

    // ---------- 10. HUD ----------

    @Test
    void hudSettingsAreSavedSyncedAnnouncedAndHideTheVanillaOverlays() throws IOException {
        host.join("Bob", false);
        // Ann joins with true and Bob with false; only Ann gets the notice checked below.
        host.join("Ann", true);
        File frame = temp.resolve("hud.png").toFile();

        host.command("hud style vanilla");
        assertEquals(HudConfig.HeartStyle.VANILLA, HudConfig.heartStyle);
        assertEquals("VANILLA", config().getProperty("heartStyle"));
        // The screenshot returns the vanilla overlay ids hidden in that frame: food and armor,
        // both off since startHost.
        assertEquals(List.of("minecraft:food_level", "minecraft:armor_level"), host.screenshot(frame));

        host.command("hud food true");
        host.command("hud armor true");
        host.command("hud hotbar false");
        host.command("hud crosshair false");
        assertEquals("true", config().getProperty("showFood"));
        assertEquals("false", config().getProperty("showHotbar"));
        // Turning food and armor on and hotbar and crosshair off changes which ids are hidden.
        assertEquals(List.of("minecraft:hotbar", "minecraft:crosshair"), host.screenshot(frame));

        host.command("hud style left_text");
        assertEquals(HudConfig.HeartStyle.LEFT_TEXT, HudConfig.heartStyle);
        // LEFT_TEXT also hides the vanilla health overlay.
        assertTrue(host.screenshot(frame).contains("minecraft:player_health"));

        String notice = "§8[§6SimonDice§8] §fDev §7cambió Heart Style a §eLEFT_TEXT";
        assertTrue(messages("Ann").contains(notice));
        assertFalse(messages("Bob").contains(notice));

        // An unknown style keeps LEFT_TEXT, sends Dev an error and sends Ann no new notice.
        host.command("hud style minmal");
        assertEquals(HudConfig.HeartStyle.LEFT_TEXT, HudConfig.heartStyle);
        assertEquals("§cHUD style desconocido: §fminmal", messages("Dev").get(messages("Dev").size() - 1));
        assertEquals(notice, messages("Ann").get(messages("Ann").size() - 1));
    }

    // ---------- 11. refusals ----------

    @Test
    void commandsAreRefusedToNonOperatorsAndBelowTheirMinimum() throws IOException {
        host.join("Bob", false);
        host.command("simondice start @a 1");
        // Commands from here run as Bob, who joined with false.
        host.run("as Bob");

        host.command("simondice stop");
        host.command("simonscore add Bob 5");
        host.command("hud style minimal");

        assertTrue(SimonServerGame.isGameRunning());
        assertEquals(0, CustomScoreboardManager.getScore(ScoreType.SIMON, "Bob"));
        assertEquals(HudConfig.HeartStyle.CENTER, HudConfig.heartStyle);
        // Each of the three refused commands gives Bob the unknown-command error, and none of them
        // changed any state.
        assertEquals(3, messages("Bob").stream().filter(m -> m.contains("Unknown or incomplete command")).count());
        // Bob can see no top-level command at all.
        assertTrue(host.suggest("").isEmpty());

        host.run("as Dev");
        // Stop still works for Dev; 0 is below the minimum of 1 for both the start rounds and the
        // eliminatebottom count, giving two errors.
        host.command("simondice stop");
        host.command("simondice start @a 0");
        host.command("simondice eliminatebottom 0");
        assertFalse(SimonServerGame.isGameRunning());
        assertEquals(2, messages("Dev").stream()
                .filter(m -> m.equals("§cInteger must not be less than 1, found 0")).count());
    }

    // ---------- 12. level up and combo ----------

    @Test
    void finishedRoundGivesLevelUpAndTheNextComboStepUntilANewGame() {
        host.command("simondice start @a 3");
        host.tick(20);
        answer();

        // Finishing round one sets the multiplier to 2, stamps the level-complete time within the
        // last 1200 ms and turns on the perfect effect.
        assertEquals(2, SimonGame.getLastMultiplier());
        assertTrue(System.currentTimeMillis() - SimonGame.getLevelCompleteTime() < 1200);
        assertTrue(SimonGame.isPerfectFX());

        // The round end syncs again; the combo steps once a round.
        host.tick(20);
        // The round end syncs again but leaves the multiplier at 2.
        assertEquals(2, SimonGame.getLastMultiplier());
        // 40 ticks show round two's two colours; answering them then steps the multiplier to 3.
        host.tick(40);
        answer();
        assertEquals(3, SimonGame.getLastMultiplier());

        host.command("simondice stop");
        host.command("simondice start @a 3");
        // A new game starts the multiplier back at 1.
        assertEquals(1, SimonGame.getLastMultiplier());
        assertNotNull(host.game.f_91080_);
        host.command("simondice stop");
        // f_91080_ is set while a game runs and cleared by stop.
        assertNull(host.game.f_91080_);
    }
}
