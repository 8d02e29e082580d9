/*
 * Drives the plugin end to end: each test starts a StandInServer on a temporary plugins folder,
 * optionally over an edited copy of the bundled config.yml, types console, player, event and tick
 * lines through run, then checks the captured output lines and the wait manager's state. start
 * must come first, since run and the asserts read the server it sets. run clears the output before
 * typing, so asserts see only that call's lines. Calling start again within a test replaces the
 * server.
 */
package pp.waitingscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.BossBarUtils;
import standin.StandInServer;

/**
 * Runs the plugin in the stand-in server as it loads it, typing console lines and reading what comes back.
 */
class WaitingScreenTest {
    /**
     * JUnit gives each test a fresh folder, used as the server's plugins folder; the plugin's data
     * lands in its WaitingScreen subfolder.
     */
    @TempDir
    Path plugins;
    /**
     * Set by start; run, the asserts and stop all read it.
     */
    StandInServer server;

    /**
     * Starts the server; with edits (pairs of text and replacement), on an edited copy of the bundled config.yml.
     */
    void start(String... edits) throws Exception {
        // Without edits nothing is written and the plugin makes config.yml itself; with edits the
        // folder must exist before editConfig writes the file into it, ahead of the plugin's load.
        if (edits.length > 0) {
            Files.createDirectories(plugins.resolve("WaitingScreen"));
            editConfig(bundledConfig(), edits);
        }
        // BossBarUtils.bossBar is static and outlives a server, so it is cleared before every
        // start, including a second start within one test.
        BossBarUtils.bossBar = null;
        // Building the server runs the plugin's start-up, whose messages stay in output until the
        // next run, as startWritesTheConfigAndStopDisables relies on.
        server = new StandInServer(getClass().getClassLoader(), plugins.toFile());
    }

    String bundledConfig() throws IOException {
        return new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
    }

    void editConfig(String config, String... edits) throws IOException {
        // Edits come in pairs, text then replacement, applied in order with String.replace to
        // every occurrence, so a later pair sees earlier results; an odd count fails on the last
        // text with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < edits.length; i += 2) {
            config = config.replace(edits[i], edits[i + 1]);
        }
        // Called after start, as in reloadTakesTheEditedConfig, the plugin sees the new text only
        // once it reloads.
        Files.writeString(plugins.resolve("WaitingScreen/config.yml"), config);
    }

    void run(String... lines) {
        // Clearing first means the asserts check only this call's lines, and output.get(1) counts
        // from the first line typed here.
        server.output.clear();
        for (String line : lines) {
            server.run(line);
        }
    }

    void assertPrinted(String... lines) {
        for (String line : lines) {
            // contains needs a whole line to match exactly, not a substring; the message lambda
            // builds the listing only on failure.
            assertTrue(server.output.contains(line), () -> "missing '" + line + "' in " + server.output);
        }
    }

    void assertNotPrinted(String line) {
        assertFalse(server.output.contains(line), () -> "unexpected '" + line + "' in " + server.output);
    }

    WaitScreenManager manager() {
        // Goes through the static plugin instance, so it follows the latest start.
        return WaitingScreen.getInstance().getWaitScreenManager();
    }

    @Test
    void startWritesTheConfigAndStopDisables() throws Exception {
        start();
        assertPrinted("[WaitingScreen] Initialized successfully. Version: 1.0");
        // With no edits, the written config.yml must equal the bundled file.
        assertEquals(bundledConfig(), Files.readString(plugins.resolve("WaitingScreen/config.yml")));
        server.stop();
        assertPrinted("[WaitingScreen] Has been disabled successfully. Version: 1.0");
    }

    @Test
    void helpListsWelcomeAndDateToPlayersOnly() throws Exception {
        start();
        run("join Ann", "Ann: /waitingscreen");
        // Lines sent to a player carry a '[Name] ' prefix; console lines have none.
        assertPrinted("[Ann] - /toggleWaitScreen.", "[Ann] - /waitingscreen welcome.", "[Ann] - /waitingscreen date.");
        run("waitingscreen");
        assertPrinted("- /waitingscreen reload.");
        // The console's help lists reload but not the player-only welcome entry.
        assertNotPrinted("- /waitingscreen welcome.");
    }

    @Test
    void getGivesAuthorsVersionOrUsage() throws Exception {
        start();
        // 'get' with no argument and with an unknown argument each give a usage text; both texts
        // are checked.
        run("waitingscreen get author", "waitingscreen get version", "waitingscreen get", "waitingscreen get name");
        assertPrinted("[WaitingScreen] The author of the plugin is: [PP]", "[WaitingScreen] The plugin version is: 1.0",
                "You must use: /waitingscreen get <author/version>.",
                "This is how you use the command: /waitingscreen get <author/version>.");
    }

    @Test
    void subcommandsRefuseAPlayerWithoutTheNode() throws Exception {
        start();
        run("join Ann", "join Oz op", "Ann: /waitingscreen get version", "Ann: /waitingscreen reload", "Ann: /waitingscreen debug");
        // Ann has no nodes and Oz joins as op; the three refusals to Ann print the same line, so
        // it is counted rather than just found.
        assertEquals(3, server.output.stream().filter("[Ann] [WaitingScreen] You do not have permission to use this command."::equals).count());
        // Granting only the debug node lets that one subcommand through, while Oz, as op, needs no
        // node.
        server.getPlayer("Ann").permissions.add("waitingscreen.commands.debug");
        run("Ann: /waitingscreen debug", "Oz: /waitingscreen get version");
        assertPrinted("[Ann] [WaitingScreen] Debug Mode: ACTIVATED.", "[Oz] [WaitingScreen] The plugin version is: 1.0");
    }

    @Test
    void reloadTakesTheEditedConfig() throws Exception {
        start();
        // Three pairs are edited after start: maximum 10 to 3, the join text, and the effect to
        // SLOW; reload must pick up all three.
        editConfig(bundledConfig(), "maxPlayers: 10", "maxPlayers: 3", "joined the waiting", "is waiting", "BLINDNESS", "SLOW");
        run("waitingscreen reload", "togglewaitscreen", "join Bob");
        // "Bob joined the waiting room." becomes "Bob is waiting room." by the edit, and 1/3 shows
        // the new maximum.
        assertPrinted("[WaitingScreen] Configuration reloaded.", "Bob is waiting room.", "[boss bar] title: Players 1/3 are waiting",
                "[Bob effect+] SLOW 1000000 0");
    }

    @Test
    void debugLogsTheTitleListsAndTheRemovedEffect() throws Exception {
        start();
        run("waitingscreen debug", "togglewaitscreen", "join Bob", "quit Bob");
        assertPrinted("[WaitingScreen] Debug Mode: ACTIVATED.", "[WaitingScreen] ==== DEBUG MODE ACTIVATED ====",
                "[WaitingScreen] Titles loaded: [Waiting, Almost there]", "[WaitingScreen] Subtitle colors: [GRAY]",
                "[WaitingScreen]: The effect BLINDNESS has been removed from Bob upon leaving.");
        // A second debug switches the mode back off.
        run("waitingscreen debug");
        assertPrinted("[WaitingScreen] Debug Mode: DEACTIVATED.");
    }

    @Test
    void welcomeAndDateAreForPlayers() throws Exception {
        start();
        run("join Ann", "Ann: /waitingscreen welcome", "Ann: /waitingscreen date");
        assertPrinted("[Ann] [WaitingScreen] Welcome Ann");
        // Index 1 holds only if join adds no line here, leaving the welcome at 0 and the date at
        // 1; the pattern checks the dd/MM/yyyy HH:mm:ss shape, not the value.
        assertTrue(server.output.get(1).matches("\\[Ann] \\[WaitingScreen] Current date and time: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        run("waitingscreen welcome");
        assertPrinted("[WaitingScreen] This command can only be executed by players.");
    }

    @Test
    void toggleStartsAndEndsTheWait() throws Exception {
        start();
        run("join Ann", "Ann: /togglewaitscreen", "togglewaitscreen");
        // Ann, a plain player, is refused the toggle; the console's toggle then starts the wait
        // and adds the already-online Ann to the bar.
        assertPrinted("[Ann] [WaitingScreen] You do not have permission to use this command", "[boss bar] added Ann",
                "[Waiting Mode]: ACTIVATED.");
        run("join Bob", "togglewaitscreen");
        // Bob joined during the wait; the second toggle clears his effect, tells him, empties the
        // bar and takes him out of the waiting set.
        assertPrinted("[Bob effect-] BLINDNESS", "[Bob] [WaitingScreen] The wait is over!", "[boss bar] removed", "[Waiting Mode]: DEACTIVATED.");
        assertFalse(manager().isPlayerInWaiting(server.getPlayer("Bob")));
        run("tick 100");
        // No title reaches Bob in 100 ticks after switching off, so the title cycle stopped too.
        assertNotPrinted("[Bob title] Waiting | for more players");
    }

    @Test
    void joiningWhileWaitingEnrollsOnce() throws Exception {
        start();
        // tick 81 lets three title rounds play; the third pairs title 2 mod 2 = 0, 'Waiting', with
        // subtitle 2 mod 3 = 2, 'the game starts soon'.
        run("togglewaitscreen", "join Bob", "tick 81");
        // Progress 0.1 is one waiting player over maxPlayers 10; the join text reaches Bob and
        // also appears as an unprefixed line.
        assertPrinted("[Bob] Bob joined the waiting room.", "Bob joined the waiting room.", "[Bob sound] BLOCK_NOTE_BLOCK_PLING 1.0 1.0",
                "[Bob effect+] BLINDNESS 1000000 0", "[boss bar] title: Players 1/10 are waiting", "[boss bar] progress: 0.1",
                "[boss bar] added Bob");
        // Titles (2), subtitles (3) and title colours (2) each cycle on their own length.
        assertEquals(java.util.List.of("[Bob title] Waiting | for more players", "[Bob title] Almost there | hold on",
                "[Bob title] Waiting | the game starts soon"), server.output.stream().filter(line -> line.startsWith("[Bob title]")).toList());
        // Adding Bob a second time must not count him twice.
        manager().addPlayer(server.getPlayer("Bob"));
        run("join Oz op");
        assertPrinted("[boss bar] added Oz");
        // Oz, an op, is shown the bar but not counted: no 2/10 title appears, from Bob's second
        // add or from Oz.
        assertNotPrinted("[boss bar] title: Players 2/10 are waiting");
        assertFalse(manager().isPlayerInWaiting(server.getPlayer("Oz")));
    }

    @Test
    void soundsAndLeaveMessageGoToEveryoneWhenSoSet() throws Exception {
        start("onlyForPlayer: true", "onlyForPlayer: false", "BLOCK_NOTE_BLOCK_PLING", "NO_SUCH_SOUND",
                "notify_waiting_only: true", "notify_waiting_only: false");
        // With onlyForPlayer false, sounds play in the world at the player and print as '[world
        // sound] ... at Bob'; with notify_waiting_only false the leave text is an unprefixed line.
        run("togglewaitscreen", "join Bob", "quit Bob");
        // An unknown sound name falls back to the level-up sound.
        assertPrinted("[world sound] ENTITY_PLAYER_LEVELUP 1.0 1.0 at Bob", "[world sound] BLOCK_NOTE_BLOCK_BASS 1.0 0.5 at Bob",
                "Bob left the waiting room.");
    }

    @Test
    void reachingTheMaximumEndsTheWaitAfterTheDelay() throws Exception {
        start("maxPlayers: 10", "maxPlayers: 2");
        run("togglewaitscreen", "join Bob", "join Dan", "tick 99");
        assertTrue(manager().isWaitingEnabled());
        // With maxPlayers 2, Dan's join fills the wait; it is still on after 99 ticks and ends on
        // the 100th.
        run("tick 1");
        assertPrinted("[Bob] [WaitingScreen] The wait is over!", "[Dan effect-] BLINDNESS", "[boss bar] removed");
        assertFalse(manager().isWaitingEnabled());
    }

    @Test
    void continuousModeKeepsWaitingAtTheMaximum() throws Exception {
        start("maxPlayers: 10", "maxPlayers: 1", "continuous_mode: false", "continuous_mode: true");
        run("togglewaitscreen", "join Bob", "tick 200");
        // continuous_mode with a maximum of 1: 200 ticks after Bob fills it, the wait and Bob's
        // place in it remain.
        assertTrue(manager().isWaitingEnabled());
        assertTrue(manager().isPlayerInWaiting(server.getPlayer("Bob")));
    }

    @Test
    void quittingLeavesTheWaitAndTellsTheOthers() throws Exception {
        start();
        run("togglewaitscreen", "join Bob", "join Dan", "quit Dan", "tick 100");
        // Dan's quit plays his sound, removes his effect and drops the count to 1/10, and the
        // notice goes only to Bob, as the bundled notify_waiting_only is true.
        assertPrinted("[Dan sound] BLOCK_NOTE_BLOCK_BASS 1.0 0.5", "[Dan effect-] BLINDNESS", "[boss bar] title: Players 1/10 are waiting",
                "[Bob] Dan left the waiting room.");
        assertNotPrinted("Dan left the waiting room.");
        // Dan gets no title in the 100 ticks after leaving.
        assertFalse(server.output.stream().anyMatch(line -> line.startsWith("[Dan title]")));
        // With an unknown effect name no effect is given, and quitting and switching off still finish.
        start("BLINDNESS", "NONE");
        run("togglewaitscreen", "join Bob", "join Dan");
        run("quit Dan", "togglewaitscreen");
        assertPrinted("[boss bar] title: Players 1/10 are waiting", "[Bob] Dan left the waiting room.",
                "[Bob] [WaitingScreen] The wait is over!", "[Waiting Mode]: DEACTIVATED.");
    }

    @Test
    void movingWhileWaitingIsStopped() throws Exception {
        start();
        run("togglewaitscreen", "join Bob", "join Oz op", "move Bob", "move Oz");
        // Bob, waiting, is stopped and shown an action bar; Oz, an op, moves freely.
        assertPrinted("[Bob action bar] Please wait, Bob.", "move Bob cancelled", "move Oz allowed");
        start("disablePlayerMovement: true", "disablePlayerMovement: false");
        run("togglewaitscreen", "join Bob", "move Bob");
        // With disablePlayerMovement false, a waiting player's move goes through.
        assertPrinted("move Bob allowed");
    }

    @Test
    void breakingBlocksWhileWaitingIsStopped() throws Exception {
        start();
        run("join Ann", "join Oz op", "break Ann", "togglewaitscreen", "break Ann", "break Oz");
        // Before the toggle Ann may break blocks; during the wait she is stopped and told why,
        // while Oz, an op, is not.
        assertPrinted("break Ann allowed", "[Ann] You cannot break blocks while waiting for players.", "break Ann cancelled", "break Oz allowed");
    }
}
