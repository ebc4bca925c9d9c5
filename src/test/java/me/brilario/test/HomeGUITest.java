/*
 * Runs the plug-in end to end on the test Server and checks what players and the console are
 * shown, or reads the saved homes files back with YamlConfiguration. Every test starts from an
 * emptied data folder and a freshly loaded plug-in. The shared out buffer collects everything the
 * server prints. run and restart reset that buffer first, so each assertion sees only the output
 * of its own lines. restart keeps whatever files are left, which lets tests check what survives a
 * restart or a broken data folder.
 */
package me.brilario.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;

// Each test runs the plug-in as the stand-in server does: loaded from target/classes with its
// plugin.yml, its data folder target/HomeGUI, and players acting through console lines.
public class HomeGUITest {
	/**
	 * clean deletes this folder and its direct children before each test, so files from an earlier
	 * test never leak in.
	 */
	private final File data = new File("target/HomeGUI");
	/**
	 * Every line the server prints lands here with its color codes stripped, and autoflush keeps
	 * toString current.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// The files must go before the plug-in loads, because enabling it creates them.
		clean();
		restart();
	}

	private void clean() {
		File[] files = data.listFiles();
		// listFiles gives null when the folder is missing, as on the first run, or when data is a
		// plain file.
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
		data.delete();
	}

	private void restart() throws Exception {
		out.reset();
		// The new Server also becomes Bukkit's static server, so the plug-in sees the one from the
		// latest restart.
		server = new Server(new PrintStream(out, true));
		// loadPlugin names the data folder after plugin.yml's name and places it beside
		// target/classes, which gives target/HomeGUI.
		server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	// What the lines print.
	private String run(String... lines) {
		// This drops earlier output, including the enable log, so only the output of these lines
		// is returned.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private static String file(int n) {
		// For example, file(1) is "homes.yml" and file(3) is "homes3.yml".
		return n == 1 ? "homes.yml" : "homes" + n + ".yml";
	}

	private static String key(int n) {
		// For example, key(2) is "home2Steve", the section where home 2 of Steve is expected in
		// file(2).
		return (n == 1 ? "home" : "home" + n) + "Steve";
	}

	@org.junit.Test
	public void enableCreatesTheFilesOrDisablesItself() throws Exception {
		assertTrue(out.toString().contains("INFO [HomeGUI] The test plugin has been enabled."));
		assertEquals(3, data.list().length);
		for (int n = 1; n <= 3; n++) {
			assertTrue(new File(data, file(n)).isFile());
		}

		clean();
		// A plain file where the data folder should be makes file creation fail, so the plug-in is
		// expected to log the error and disable itself. dispatch then answers with Unknown
		// command.
		assertTrue(data.createNewFile());
		restart();
		assertTrue(out.toString().contains("SEVERE [HomeGUI] Failed to create main.yml"));
		assertEquals("Steve joined the game\n[Steve] Unknown command.\n", run("join Steve", "cmd Steve housegui help"));
	}

	@org.junit.Test
	public void joinGivesOneHomesCompass() {
		String joined = "Steve joined the game\n[Steve] inventory Inventory\n[Steve]   0: 1 COMPASS:0 Homes\n";
		assertEquals(joined, run("join Steve", "inv Steve"));
		// A returning player keeps the same inventory, so a second join must not add a second
		// compass.
		assertEquals(joined, run("join Steve", "inv Steve"));
	}

	@org.junit.Test
	public void homesCompassOpensTheMenu() {
		run("join Steve");
		assertEquals("[Steve] opened HouseGUI\n[Steve]   0: 1 STAINED_GLASS_PANE:13 Home\n"
				+ "[Steve]   1: 1 WOOL:14 Home 2\n[Steve]   2: 1 STAINED_GLASS:5 Home 3\n", run("use Steve 0 LEFT_CLICK_BLOCK"));
		// This compass has no display name, unlike the Homes compass.
		server.getPlayer("Steve").getInventory().setItem(1, new ItemStack(Material.COMPASS));
		// A PHYSICAL action with the Homes compass, an unnamed compass and an empty slot (a null
		// item) must each open nothing.
		assertEquals("", run("use Steve 0 PHYSICAL", "use Steve 1", "use Steve 2"));
	}

	@org.junit.Test
	public void sethouseSavesTheBlockWhereThePlayerStands() {
		// The coordinates are fractional and negative so that the saved block position is checked.
		run("join Steve", "move Steve world_nether 10.7 70 -0.3 90 10");
		// An id outside 1 to 3, and a missing id, must be ignored without a reply.
		assertEquals("", run("cmd Steve sethouse 4", "cmd Steve sethouse"));
		for (int n = 1; n <= 3; n++) {
			assertFalse(YamlConfiguration.loadConfiguration(new File(data, file(n))).contains(key(n) + ".world"));
			assertEquals("[Steve] title: Set: Home " + n + " / Succesful!\n", run("cmd Steve sethouse " + n));
			YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(data, file(n)));
			assertEquals("world_nether", c.getString(key(n) + ".world"));
			assertEquals(10, c.getInt(key(n) + ".x"));
			assertEquals(70, c.getInt(key(n) + ".y"));
			// -0.3 floors to -1, the block the player stands in, where truncation would give 0.
			// Likewise 10.7 gives 10.
			assertEquals(-1, c.getInt(key(n) + ".z"));
			assertEquals(90.0, c.getDouble(key(n) + ".yaw"), 0);
			assertEquals(10.0, c.getDouble(key(n) + ".pitch"), 0);
		}
	}

	@org.junit.Test
	public void menuButtonsTeleportHome() {
		run("join Steve", "use Steve 0");
		assertEquals("", run("click Steve 99"));
		// The same reply twice shows that the click was cancelled. Otherwise Player.click would
		// have taken the button out, and the second click would hit an empty slot.
		assertEquals("[Steve] [HouseGUI] You don't have a house set on ID <2>\n", run("click Steve 1"));
		assertEquals("[Steve] [HouseGUI] You don't have a house set on ID <2>\n", run("click Steve 1"));
		for (int n = 1; n <= 3; n++) {
			// The homes are saved at x 1.5, 2.5 and 3.5 in world, which become blocks 1, 2 and 3.
			run("move Steve world " + n + ".5 70 0.5", "cmd Steve sethouse " + n);
		}
		for (int n = 1; n <= 3; n++) {
			// Each teleport closes the menu, so the player moves away and reopens it every time.
			run("move Steve world_the_end 0 64 0", "use Steve 0");
			// The player lands on the block corner, for example "world 2.0 70.0 0.0", with yaw and
			// pitch 0 as saved.
			assertEquals("[Steve] is now at world " + n + ".0 70.0 0.0 0.0 0.0\n[Steve] Teleported to home" + (n == 1 ? "" : " " + n)
					+ ".\n[Steve] closed the inventory\n", run("click Steve " + (n - 1)));
		}
		// With no menu open, the click goes to the player's own inventory. The compass is taken
		// out uncancelled, which leaves the inventory empty.
		assertEquals("[Steve] inventory Inventory\n", run("click Steve 0", "inv Steve"));
	}

	@org.junit.Test
	public void helpListsTheCommands() {
		String help = run("join Steve", "cmd Steve housegui help");
		assertTrue(help.contains("[Steve] HouseGUI Commands:\n[Steve] /sethouse <number> : Sets your house to that location.\n"));
		assertTrue(help.endsWith("[Steve] /houseGUI delhome <id> : Deletes the house set to the given ID.\n"));
		assertTrue(run("console housegui help").startsWith("HouseGUI Commands:\n"));
	}

	@org.junit.Test
	public void gadgetGivesAnotherHomesCompass() {
		assertTrue(run("join Steve", "cmd Steve housegui gadget", "inv Steve").endsWith("[Steve]   0: 1 COMPASS:0 Homes\n[Steve]   1: 1 COMPASS:0 Homes\n"));
		assertTrue(run("use Steve 1").startsWith("[Steve] opened HouseGUI\n"));
		assertEquals("", run("console housegui gadget"));
	}

	@org.junit.Test
	public void delhomeRemovesAHome() {
		run("join Steve", "cmd Steve sethouse 1", "cmd Steve sethouse 2", "cmd Steve sethouse 3");
		assertEquals("[Steve] [HouseGUI] Not enough arguments!\n", run("cmd Steve housegui delhome"));
		assertEquals("[Steve] [HouseGui] You don't have a home set there!\n", run("cmd Steve housegui delhome 4"));
		// The console gets no reply and deletes nothing, since every delete below still succeeds.
		assertEquals("", run("console housegui delhome 1"));
		for (int n = 1; n <= 3; n++) {
			assertEquals("[Steve] [HouseGUI] Home deleted succesfully.\n", run("cmd Steve housegui delhome " + n));
			assertEquals("[Steve] [HouseGUI] You don't have a house set on ID <" + n + ">\n", run("cmd Steve housegui delhome " + n));
			run("use Steve 0");
			assertEquals("[Steve] [HouseGUI] You don't have a house set on ID <" + n + ">\n", run("click Steve " + (n - 1)));
		}
	}

	@org.junit.Test
	public void resetDeletesTheFilesForAnOperator() {
		run("join Alex");
		// Alex is not an operator, so hasPermission is false: there is no reply and all three
		// files stay.
		assertEquals("", run("cmd Alex housegui reset"));
		assertEquals(3, data.list().length);
		// op comes before join, so Steve's permission check passes and reset removes all three
		// files.
		assertTrue(run("op Steve", "join Steve", "cmd Steve housegui reset").endsWith("[Steve] Configs reset!\n"));
		assertEquals(0, data.list().length);
		// The console holds every permission, and a reset with no files left still reports
		// success.
		assertEquals("Initiating reset..\nConfigs reset!\n", run("console housegui reset"));
	}

	@org.junit.Test
	public void reloadIsForAnOperator() {
		run("join Alex", "join Steve", "op Steve");
		assertEquals("[Steve] HouseGUI reloaded!\n", run("cmd Steve housegui reload"));
		assertEquals("[Alex] You don't have permissions to do that!\n", run("cmd Alex housegui reload"));
		assertEquals("HouseGUI reloaded!\n", run("console housegui reload"));
	}

	@org.junit.Test
	public void houseguiAnswersAMissingOrUnknownWord() {
		run("join Steve");
		assertEquals("[Steve] [HouseGUI] Not enough arguments!\n", run("cmd Steve housegui"));
		// Labels are matched case-insensitively, so houseGUI reaches the same command and only the
		// unknown word is rejected.
		assertEquals("[Steve] Wrong command! Use /housegui help.\n", run("cmd Steve houseGUI foo"));
	}

	@org.junit.Test
	public void homesOutlastARestart() throws Exception {
		run("join Steve", "move Steve world 5 80 5", "cmd Steve sethouse 2");
		assertEquals("INFO [HomeGUI] The test plugin has been disabled.\n", run("stop"));
		// Unlike start, this keeps target/HomeGUI, so the home saved before stop must be read back
		// from disk.
		restart();
		run("join Steve", "use Steve 0");
		assertTrue(run("click Steve 1").startsWith("[Steve] is now at world 5.0 80.0 5.0"));
	}
}
