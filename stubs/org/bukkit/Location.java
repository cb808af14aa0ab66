// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;

    /**
     * Unlike Bukkit's Location, this one has no yaw or pitch, so clones and teleport targets carry
     * only the world and x, y, z.
     */
    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Location add(Vector vector) {
        x += vector.getX();
        y += vector.getY();
        z += vector.getZ();
        return this;
    }

    public double distance(Location other) {
        if (other.world != world) {
            throw new IllegalArgumentException("Cannot measure the distance between " + world.getName() + " and " + other.world.getName());
        }
        return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}
