/*
 * Runs the Radiation plug-in end to end by feeding console lines (join, tp, cmd, tab, tick,
 * status, quit) to a fresh Server and checking what they print. Before each test, the saved files
 * are deleted and System.out is redirected into a buffer. The constructor of each new Server makes
 * it the target of the static Bukkit calls, and start then loads and enables the plug-in. run
 * clears the buffer, hands each line to Server.handle and returns only the text those lines
 * printed. The last two tests call Source and RadiationMeter directly instead.
 */
package me.AlveTec.Radiation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the plug-in, run through the stand-in server's console as a user runs it. */
class RadiationTest {
    /**
     * Collects everything printed while System.out points at it. run resets it, so at any moment
     * it holds only the latest run's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real standard output, kept so that restoreOutput can put it back after each test;
     * otherwise later output would keep going into this test's buffer.
     */
    private final PrintStream stdout = System.out;
    private Server server;

    @BeforeEach
    void startCleanServer() throws Exception {
        // Both files are deleted so each test starts with no saved sources and a newly written
        // config; File.delete just returns false when a file is absent.
        new File("plugins/Radiation/data.yml").delete();
        new File("plugins/Radiation/config.yml").delete();
        // Output is redirected before the server starts, so anything printed while the plug-in
        // enables also lands in the buffer.
        System.setOut(new PrintStream(out, true));
        // The constructor assigns Bukkit.server, so every static Bukkit call the plug-in makes
        // reaches this instance.
        server = new Server();
        server.start();
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    /** Carries out the console lines and returns what they printed. */
    private String run(String... lines) {
        // Resetting first keeps earlier runs' text, such as that of the setup lines, out of the
        // returned string.
        out.reset();
        for (String line : lines) {
            // handle catches RuntimeException and prints its stack trace into the buffer, so a
            // failing line shows up in the asserted text instead of aborting the test.
            server.handle(line);
        }
        return out.toString();
    }

    /**
     * Checks each expected piece as a substring, in any order, and puts the whole output in the
     * failure message.
     */
    private static void assertHas(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), "no \"" + text + "\" in:\n" + output);
        }
    }

    @Test
    void sourcesOutliveARestart() throws Exception {
        // config.yml was deleted before start, so its existence here shows that enabling the
        // plug-in writes it.
        assertTrue(new File("plugins/Radiation/config.yml").exists());
        // Going by the list line below, the add arguments are intensity 10, radius 5, power 1.5
        // and location x 3, y 70, z -4.
        run("join Alex op", "cmd Alex /radiation add 10 5 1.5 3,70,-4");
        // stop calls onDisable, which has to write data.yml before the file is read on the next
        // line.
        server.stop();
        assertHas(Files.readString(Path.of("plugins/Radiation/data.yml")), "World: world", "X: 3.0", "Power: 1.5");
        // start builds a new class loader for the plug-in package, so no static state survives in
        // memory; the source can only come back through data.yml.
        server = new Server();
        server.start();
        // Alex joins again because a new Server has no players; the same ID and values show that
        // the source was read back.
        assertHas(run("join Alex op", "cmd Alex /radiation list"), "[Alex] ID:0, I:10.0, R:5.0, P:1.5 at (3, 70, -4)");
    }

    @Test
    void promptsForHelp() {
        String prompt = "[Alex] [Radiation] Do /radiation help [page=1] for help!\n";
        // assertEquals shows that a bare command and an unknown sub-command each print the same
        // prompt line once and nothing more.
        assertEquals(prompt + prompt, run("join Alex op", "cmd Alex /radiation", "cmd Alex /radiation foo"));
        // The console sender is a plain println lambda rather than a Player, and the plug-in
        // refuses it.
        assertHas(run("cmd console /radiation"), "You lack permission to use this command!");
    }

    @Test
    void addsASourceAtThePlayer() {
        // z -2.5 is shown as -3 because block coordinates are floored; with no power given, the
        // source gets P:2.0.
        assertHas(run("join Alex op", "tp Alex 1.5 64 -2.5", "cmd Alex /radiation add 10 5"),
                "New source point ID:0, I:10.0, R:5.0, P:2.0 at (1, 64, -3) has been added!");
    }

    @Test
    void addAnswersEachWrongInput() {
        // Each of the five bad adds prints exactly one line: missing radius, intensity -1, radius
        // 0, a word for a number, and a location with two parts.
        assertEquals("[Alex] [Radiation] Incorrect format! Please try: /radiation add <intensity> <radius> [power]\n"
                + "[Alex] [Radiation] Incorrect format! Intesity must be 0 or higher.\n"
                + "[Alex] [Radiation] Incorrect format! Radius must be higher than 0.\n"
                + "[Alex] [Radiation] Incorrect format! Check input numbers and try again.\n"
                + "[Alex] [Radiation] Incorrect format! Location should be given as: x,y,z\n",
                run("join Alex op", "cmd Alex /radiation add 10", "cmd Alex /radiation add -1 5",
                        "cmd Alex /radiation add 10 0", "cmd Alex /radiation add ten 5", "cmd Alex /radiation add 10 5 2 1,2"));
        // None of the rejected adds created a source.
        assertHas(run("cmd Alex /radiation list"), "There are no sources added.");
    }

    @Test
    void deletesASource() {
        run("join Alex op", "cmd Alex /radiation add 10 5", "cmd Alex /radiation add 20 5");
        String output = run("cmd Alex /radiation del 0", "cmd Alex /radiation list");
        // Source 1 keeps ID 1 after 0 is deleted, so IDs are not renumbered.
        assertHas(output, "[Alex] [Radiation] 0 was removed!", "ID:1, I:20.0");
        assertFalse(output.contains("ID:0"));
    }

    @Test
    void editsASource() {
        // Each edit changes a single field, and the location stays at (0, 64, 0), where join
        // places every player.
        assertHas(run("join Alex op", "cmd Alex /radiation add 10 5", "cmd Alex /radiation edit 0 intensity 20",
                "cmd Alex /radiation edit 0 radius 7", "cmd Alex /radiation edit 0 power 1.5", "cmd Alex /radiation list"),
                "[Alex] ID:0, I:20.0, R:7.0, P:1.5 at (0, 64, 0)");
    }

    @Test
    void unknownIdsAndBadValuesAnswerTheirLine() {
        String noSource = "[Alex] [Radiation] Incorrect format! There is no source by that ID.\n";
        String notANumber = "[Alex] [Radiation] Incorrect format! Your value is not a number!\n";
        run("join Alex op", "cmd Alex /radiation add 10 5");
        // An unknown numeric ID and a non-number give different messages, each on exactly one
        // line.
        assertEquals(noSource + notANumber, run("cmd Alex /radiation del 9", "cmd Alex /radiation del x"));
        assertEquals(noSource + notANumber, run("cmd Alex /radiation view 9", "cmd Alex /radiation view x"));
        assertEquals(noSource, run("cmd Alex /radiation edit 9 radius 3"));
        assertHas(run("cmd Alex /radiation edit 0 colour 3"), "Incorrect format! Please try: /radiation edit <source>");
        // startsWith shows that a bad edit value is reported and the source list is still printed
        // right after it.
        assertTrue(run("cmd Alex /radiation edit 0 radius x").startsWith(notANumber + "[Alex] <--- [Radiation] Sources --->\n"));
    }

    @Test
    void addDelAndEditNeedTheirPermission() {
        String lack = "[Bob] [Radiation] You lack permission to use this command!\n";
        // Bob joins without "op", and on this server only an op has any permission.
        run("join Alex op", "join Bob", "cmd Alex /radiation add 10 5");
        assertEquals(lack + lack + lack, run("cmd Bob /radiation add 1 2", "cmd Bob /radiation edit 0 radius 1", "cmd Bob /radiation del 0"));
        // The three refused commands left source 0 unchanged.
        assertHas(run("cmd Alex /radiation list"), "[Alex] ID:0, I:10.0, R:5.0, P:2.0");
    }

    @Test
    void listsEverySource() {
        assertHas(run("join Alex op", "cmd Alex /radiation list"), "[Alex] There are no sources added. Add one with the add command!");
        // Sources are listed in ID order; the source added without a location sits at the player's
        // spawn (0, 64, 0).
        assertHas(run("cmd Alex /radiation add 10 5", "cmd Alex /radiation add 3 8 1 10,20,30", "cmd Alex /radiation list"),
                "[Alex] <--- [Radiation] Sources --->\n[Alex] ID:0, I:10.0, R:5.0, P:2.0 at (0, 64, 0)\n"
                        + "[Alex] ID:1, I:3.0, R:8.0, P:1.0 at (10, 20, 30)\n");
    }

    @Test
    void showsTheHelpPages() {
        String first = run("join Alex op", "join Bob", "cmd Alex /radiation help");
        // Page 1 ends with a blank line and the "(1/2)" footer, and it omits the meter line, which
        // belongs to page 2.
        assertHas(first, "[Alex] /radiation list\n", "[Alex] /radiation help [page]\n[Alex] \n[Alex] <------- (1/2) ------->");
        assertFalse(first.contains("/radiation meter"));
        String second = run("cmd Alex /radiation help 2");
        assertHas(second, "[Alex] /radiation meter\n", "[Alex] /radiation god\n[Alex] \n[Alex] <------- (2/2) ------->");
        assertFalse(second.contains("/radiation list"));
        // Without op, Bob is refused even the help pages.
        assertEquals("[Bob] [Radiation] You lack permission to use this command!\n", run("cmd Bob /radiation help"));
    }

    @Test
    void meterReadsTheRateEachSecond() {
        // The player stands on the source, at distance 0, so the reading equals the intensity, 10.
        assertHas(run("join Alex op", "cmd Alex /radiation add 10 5", "cmd Alex /radiation meter", "tick 20"),
                "Enabled radiation meter", "[Alex] [Radiation] Radiation rate at your position: 10");
        // A second meter command turns the meter off, so 20 more ticks print no reading.
        assertFalse(run("cmd Alex /radiation meter", "tick 20").contains("Radiation rate"));
    }

    @Test
    void godModeTakesNoDamage() {
        String output = run("join Alex op", "join Bob", "cmd Alex /radiation god", "cmd Alex /radiation add 50 5", "tick");
        // A single tick near the intensity-50 source takes Bob from 20.0 to 18.0 health, while
        // Alex in god mode takes no damage.
        assertHas(output, "You enabled god mode.", "[Bob] damaged 2.0, health 18.0");
        assertFalse(output.contains("[Alex] damaged"));
        // Once god mode is off, Alex takes the same 2.0 of damage within 20 ticks.
        assertHas(run("cmd Alex /radiation god", "tick 20"), "You disabled god mode.", "[Alex] damaged 2.0, health 18.0");
    }

    @Test
    void viewShowsTheSourceAndItsRings() {
        // Source 0 is at (0, 64, 0) with radius 5; Alex then moves to (50, 64, 0) and adds source
        // 1 there with radius 2.
        run("join Alex op", "cmd Alex /radiation add 10 5", "tp Alex 50 64 0", "cmd Alex /radiation add 1 2");
        // Lava particles mark the centre, and the ring points (5, 64, 0) and (0, 69, 0) lie
        // exactly radius 5 from it along x and along y.
        assertHas(run("cmd Alex /radiation view 0", "tick 30"), "You are now viewing ID: 0",
                "[Alex] particle DRIP_LAVA 0.00 64.00 0.00", "[Alex] particle VILLAGER_HAPPY 5.00 64.00 0.00",
                "[Alex] particle VILLAGER_HAPPY 0.00 69.00 0.00");
        assertHas(run("cmd Alex /radiation view all", "tick 30"), "You are now viewing all sources.", "DRIP_LAVA 50.00 64.00 0.00");
        assertHas(run("cmd Alex /radiation view all"), "You are no longer viewing all sources.");
        // Once view all is off, no particles appear at all, not even for source 0, which was being
        // viewed before.
        assertFalse(run("tick 30").contains("particle"));
    }

    @Test
    void findsNearSources() {
        // (3, 64, 4) is 5 blocks from spawn (a 3-4-5 triangle), and (100, 64, 0) is 100 blocks
        // away.
        run("join Alex op", "cmd Alex /radiation add 10 5 2 3,64,4", "cmd Alex /radiation add 10 5 2 100,64,0");
        assertHas(run("cmd Alex /radiation near 10"), "[Alex] [Radiation] Found ids: 0 (5 blocks) in the range of 10 blocks");
        assertHas(run("cmd Alex /radiation near 3"), "[Alex] [Radiation] No ids found in the range of 3 blocks");
        // In world_nether, at the same coordinates as source 0, nothing is found, so a source in
        // another world is never counted as near.
        assertHas(run("tp Alex 3 64 4 world_nether", "cmd Alex /radiation near 10"), "No ids found in the range of 10 blocks");
    }

    @Test
    void completesSubCommands() {
        // With no arguments, the console passes one empty argument and every sub-command is
        // offered in alphabetical order; "V" still matches view. Alex is not an op here, yet every
        // sub-command is offered.
        assertEquals("add del edit god help list meter near view\nview\n", run("join Alex", "tab Alex /radiation", "tab Alex /radiation V"));
    }

    @Test
    void exposureFillsTheBarAndDamagesAtTheResistance() {
        // After one tick at the intensity-50 source, the bar is full at 1.0 and red, and the
        // player has taken 2.0 of damage.
        assertHas(run("join Alex op", "cmd Alex /radiation add 50 5", "tick", "status Alex"),
                "[Alex] damaged 2.0, health 18.0", "Alex: bar Radiation Level, RED, 1.0, visible true");
        // Twenty ticks in another world, away from every source, lower the bar from 1.0 to 0.95, a
        // drop of 0.05.
        assertHas(run("tp Alex 0 64 0 world_nether", "tick 20", "status Alex"), "Alex: bar Radiation Level, RED, 0.95, visible true");
        // out holds only the second run, so this checks that no damage happened while the bar
        // fell.
        assertFalse(out.toString().contains("damaged"));
    }

    @Test
    void barColourFollowsTheThresholdsAndDecaysToZero() {
        run("join Alex op", "cmd Alex /radiation add 10 5", "tick", "tick 60");
        // After 61 ticks at rate 10 the bar stands at 0.5 and is green.
        assertHas(run("status Alex"), "GREEN, 0.5, visible true");
        assertHas(run("tick 20", "status Alex"), "YELLOW, 0.6,");
        // The bar rose by 0.1 per 20 ticks (0.5, then 0.6, then 0.8), turning yellow by 0.6 and
        // red by 0.8.
        assertHas(run("tick 40", "status Alex"), "RED, 0.8,");
        // At (20, 64, 0), outside the radius of 5, the bar falls 0.05 in 20 ticks, just as in the
        // nether test.
        assertHas(run("tp Alex 20 64 0", "tick 20", "status Alex"), "YELLOW, 0.75,");
        // 0.75 at 0.05 per 20 ticks takes 15 steps, which is 300 ticks, to reach zero; the bar is
        // then hidden.
        assertHas(run("tick 300", "status Alex"), "visible false");
        // Back on the source, the bar shows again and starts over from zero, reaching 0.1 after 20
        // ticks.
        assertHas(run("tp Alex 0 64 0", "tick 20", "status Alex"), "GREEN, 0.1, visible true");
    }

    @Test
    void quitDropsMeterViewsAndBarAndRejoinShowsTheBarAgain() {
        run("join Alex op", "cmd Alex /radiation add 10 5", "cmd Alex /radiation meter", "cmd Alex /radiation view 0", "tick",
                "join Bob op", "cmd Bob /radiation view 0");
        // Once both players have quit, 60 ticks print nothing: no meter readings, particles or
        // damage go to absent players.
        assertEquals("", run("quit Alex", "quit Bob", "tick 60"));
        // Alex rejoins without op, spends 80 ticks 50 blocks away, then quits and rejoins at
        // spawn.
        run("join Alex", "tp Alex 50 64 0", "tick 80", "quit Alex", "join Alex", "tp Alex 0 64 0");
        // Each join creates a new Player with 20.0 health; exactly one bar lists that new player,
        // and it is back at 0.1 after 20 ticks on the source.
        assertEquals("Alex: health 20.0\nAlex: bar Radiation Level, GREEN, 0.1, visible true\n", run("tick 20", "status Alex"));
    }

    @Test
    void radiationFallsOffWithDistanceByPower() {
        World world = new World("world");
        // The expected values below fit intensity 10 divided by distance raised to the power,
        // within radius 4: 10 at 0, 10/2² = 2.5 at 2, and 10/2 = 5 once the power is 1.
        Source source = new Source(new Location(world, 0, 0, 0), 10, 4, 2);
        assertEquals(10, source.getRadiation(new Location(world, 0, 0, 0)));
        assertEquals(2.5, source.getRadiation(new Location(world, 0, 2, 0)));
        source.setPower(1);
        assertEquals(5, source.getRadiation(new Location(world, 2, 0, 0)));
        // At 4.5 blocks, beyond radius 4, the value is 0; so is any point in a different world.
        assertEquals(0, source.getRadiation(new Location(world, 0, 0, 4.5)));
        assertEquals(0, source.getRadiation(new Location(new World("world_nether"), 0, 0, 0)));
    }

    @Test
    void meterItemIsAClockWithItsLore() {
        ItemStack item = new RadiationMeter().getItem();
        assertEquals(Material.CLOCK, item.getType());
        // The ChatColor here is BungeeCord's, so the expected lore includes its italic and gray
        // codes ahead of the text.
        assertEquals(List.of(ChatColor.ITALIC + "" + ChatColor.GRAY + "A device that measures radiation."), item.getLore());
    }
}
