// Stand-in for the Minecraft server (stubs/): loads the plug-in that plugin.yml names and runs the console of the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface implemented by the server software, this is a class
 * that itself holds two worlds (world and world_nether), the players, the boss bars, the scheduler
 * and the plug-in manager.
 */
public class Server {
    final Map<String, World> worlds = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final List<BossBar> bossBars = new ArrayList<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server() {
        // Each new Server replaces the previous one here, so static Bukkit calls reach the newest
        // instance; real Bukkit refuses to set its server a second time.
        Bukkit.server = this;
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new World(name));
        }
    }

    /** Starts the plug-in, carries out each line of standard input until "stop" or its end, then stops. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    /** Reads plugin.yml, loads the main class that it names with a class loader of the plug-in's own, and enables it. */
    public void start() throws Exception {
        URL description = getClass().getClassLoader().getResource("plugin.yml");
        String main = new Yaml().<Map<String, Object>>load(description.openStream()).get("main").toString();
        String pluginPackage = main.substring(0, main.lastIndexOf('.') + 1);
        ClassLoader loader = new URLClassLoader(new URL[] {new URL(description, ".")}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pluginPackage)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Carries out one console line; an exception is printed and the server goes on. */
    public void handle(String line) {
        String[] words = line.trim().split(" ");
        Player player = players.get(words.length > 1 ? words[1] : "");
        try {
            switch (words[0]) {
                case "join":
                    // A joining player always gets a new Player at (0, 64, 0) in world with 20
                    // health; only the word "op" grants permissions.
                    player = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(worlds.get("world"), 0, 64, 0));
                    players.put(words[1], player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                    break;
                case "tp":
                    World world = words.length > 5 ? worlds.get(words[5]) : player.getWorld();
                    player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    break;
                case "cmd":
                case "tab":
                    String label = words[2].startsWith("/") ? words[2].substring(1) : words[2];
                    String[] args = Arrays.copyOfRange(words, 3, words.length);
                    Command command = plugin.getCommand(label);
                    CommandSender sender = words[1].equals("console") ? System.out::println : player;
                    if (command == null) {
                        System.out.println("Unknown command: " + label);
                    } else if (words[0].equals("cmd")) {
                        command.execute(sender, label, args);
                    } else {
                        System.out.println(String.join(" ", command.tabComplete(sender, label, args.length == 0 ? new String[] {""} : args)));
                    }
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        scheduler.tick();
                    }
                    break;
                case "status":
                    System.out.println(player);
                    for (BossBar bar : bossBars) {
                        if (bar.getPlayers().contains(player)) {
                            System.out.println(words[1] + ": bar " + bar);
                        }
                    }
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(words[1]);
                    break;
                default:
                    System.out.println("Lines: join, tp, cmd, tab, tick, status, quit, stop");
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }
}
