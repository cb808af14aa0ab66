// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** A player on the stand-in server: what the player reads or is shown is printed as "[name] ...". */
public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final UUID uniqueId;
    private Location location;
    private double health = 20;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    /** An op has every permission, another player none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public void damage(double amount) {
        // Health falls by the full amount at once. Bukkit first applies armour and the no-damage
        // ticks after a hit.
        health = Math.max(0, health - amount);
        print("damaged " + amount + ", health " + health);
    }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ) {
        print(String.format(Locale.ROOT, "particle %s %.2f %.2f %.2f", particle, at.getX(), at.getY(), at.getZ()));
    }

    @Override
    public void sendMessage(String message) {
        for (String line : ChatColor.stripColor(message).split("\n")) {
            print(line);
        }
    }

    private void print(String text) {
        System.out.println("[" + name + "] " + text);
    }

    @Override
    public String toString() {
        return name + ": health " + health;
    }
}
