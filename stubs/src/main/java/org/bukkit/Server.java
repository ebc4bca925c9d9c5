// Stand-in for a Bukkit server: it makes its worlds, loads the plug-ins in a folder and lets
// players act on them from the console, one line an action. What players see goes to its output.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	private static final String USAGE = "usage: join NAME | op NAME | move NAME WORLD X Y Z [YAW PITCH]"
			+ " | cmd NAME COMMAND [ARGS...] | console COMMAND [ARGS...] | use NAME SLOT [ACTION] | click NAME SLOT | inv NAME | stop";
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	// The console sender holds every permission and sees its replies as plain lines.
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		// Each new Server replaces the static one; Bukkit's setServer refuses to redefine its
		// singleton server.
		Bukkit.server = this;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new World(name));
		}
	}

	// java -jar server.jar [plugins folder]
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		File[] jars = new File(args.length > 0 ? args[0] : "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.pluginManager.loadPlugin(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
		}
		server.handle("stop");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	// Carries out one console line; false for stop.
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("stop")) {
				pluginManager.disablePlugins();
				return false;
			} else if (words[0].equals("join")) {
				join(words[1]);
			} else if (words[0].equals("op")) {
				ops.add(words[1]);
			} else if (words[0].equals("move")) {
				World world = Objects.requireNonNull(worlds.get(words[2]));
				float yaw = words.length > 6 ? Float.parseFloat(words[6]) : 0;
				float pitch = words.length > 6 ? Float.parseFloat(words[7]) : 0;
				getPlayer(words[1]).teleport(new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
						Double.parseDouble(words[5]), yaw, pitch));
			} else if (words[0].equals("cmd")) {
				pluginManager.dispatch(getPlayer(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
			} else if (words[0].equals("console")) {
				pluginManager.dispatch(console, words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("use")) {
				Action action = words.length > 3 ? Action.valueOf(words[3]) : Action.RIGHT_CLICK_AIR;
				Player player = getPlayer(words[1]);
				pluginManager.callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItem(Integer.parseInt(words[2]))));
			} else if (words[0].equals("click")) {
				getPlayer(words[1]).click(Integer.parseInt(words[2]));
			} else if (words[0].equals("inv")) {
				Player player = getPlayer(words[1]);
				player.show("inventory", player.getInventory());
			} else {
				print(USAGE);
			}
		} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException e) {
			print(USAGE);
		}
		return true;
	}

	public Player getPlayer(String name) {
		// An unknown name throws NullPointerException, which handle turns into the usage line.
		// Bukkit's getPlayer returns null instead and also matches name prefixes
		// case-insensitively.
		return Objects.requireNonNull(players.get(name));
	}

	// A new name starts in world at 0.5 64 0.5; a returning one keeps its inventory and place.
	private void join(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, this, new Location(worlds.get("world"), 0.5, 64, 0.5)));
		}
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(players.get(name)));
	}
}
