// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final List<Player> players = new ArrayList<>();
    private BarColor color;
    private double progress = 1;
    private boolean visible = true;

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    /**
     * There is no range check here, unlike the Bukkit server's bar, which rejects progress outside
     * 0.0 to 1.0 with an IllegalArgumentException.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return title + ", " + color + ", " + progress + ", visible " + visible;
    }
}
