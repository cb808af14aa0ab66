/*
 * Serves as the plugin entry point: it owns the shared in-memory state and saves radiation sources
 * to disk. On enable it loads sources from data.yml, then registers the command executor, the tab
 * completer and the event listener, and starts the scheduler tasks. The commands and listeners
 * read and change the public static lists and maps directly. On disable it rewrites data.yml from
 * the current source list.
 */
package me.AlveTec.Radiation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Radiation extends JavaPlugin {
    private static Radiation plugin;
    public static Radiation getPlugin() { return plugin; }

    /**
     * All player-keyed collections use the UUID, so a reconnecting player matches the same
     * entries.
     */
    public static List<Source> sources = new ArrayList<>();
    public static List<UUID> playerMeter = new ArrayList<>();
    public static List<UUID> playerGod = new ArrayList<>();
    public static HashMap<UUID, Double> playerRadiation = new HashMap<>();
    public static HashMap<UUID, BossBar> playerDisplay = new HashMap<>();

    private static File file;
    private static YamlConfiguration dataFile;

    public void onEnable() {
        // The static plugin reference is set first so that getPlugin() works for everything
        // started below.
        plugin = this;
        saveDefaultConfig();

        file = new File(getDataFolder(), "data.yml");
        dataFile = YamlConfiguration.loadConfiguration(file);

        // Sources are loaded before the scheduler starts, so its first run already sees them.
        loadData();

        getCommand("radiation").setExecutor(new RadiationCommand());
        getCommand("radiation").setTabCompleter(new RadiationTabCompleter());
        Bukkit.getPluginManager().registerEvents(new EventManager(), this);

        Scheduler.Start();
        Scheduler.StartView();
    }

    public void onDisable() {
        // Deleting the file and then loading the missing path gives an empty configuration, so
        // sources removed during the session do not stay in the saved file.
        file.delete();

        file = new File(getDataFolder(), "data.yml");
        dataFile = YamlConfiguration.loadConfiguration(file);

        //Write sources to data.yml
        for(int i = 0; i < sources.size(); i++) {
            Source source = sources.get(i);
            Location point = source.getPoint();
            // Keys are list positions, and source IDs are not written; loadData rebuilds the
            // sources from these keys.
            String path = "Sources." + i + ".";

            dataFile.set(path + "World", point.getWorld().getName());
            dataFile.set(path + "X", point.getX());
            dataFile.set(path + "Y", point.getY());
            dataFile.set(path + "Z", point.getZ());

            dataFile.set(path + "Intensity", source.getIntensity());
            dataFile.set(path + "Radius", source.getRadius());
            dataFile.set(path + "Power", source.getPower());
        }

        try {
            dataFile.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        //Set filled default if data file is not filled
        if(dataFile.getString("Filled") == null) {
            dataFile.options().copyDefaults(true);
            dataFile.addDefault("Filled", true);
        }


        // With no Sources section, as on a first run or after saving with no sources, there is
        // nothing to load.
        if(dataFile.getConfigurationSection("Sources") == null)
            return;

        //Create sources
        for(String key : dataFile.getConfigurationSection("Sources").getKeys(false)) {
            String path = "Sources." + key + ".";

            // Bukkit.getWorld returns null when the named world is not loaded, which leaves this
            // Location without a world.
            World world = Bukkit.getWorld(dataFile.getString(path + "World"));
            double x = dataFile.getDouble(path + "X");
            double y = dataFile.getDouble(path + "Y");
            double z = dataFile.getDouble(path + "Z");
            Location loc = new Location(world, x, y, z);

            // Intensity and radius are read as ints and power as a double, in the order the Source
            // constructor takes them. A missing key reads as 0.
            int intensity = dataFile.getInt(path + "Intensity");
            int radius = dataFile.getInt(path + "Radius");
            double power = dataFile.getDouble(path + "Power");

            Source source = new Source(loc, intensity, radius, power);
            sources.add(source);
        }
    }
}
