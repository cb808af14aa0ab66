/*
 * Keeps per-player plugin state in step with joins and quits. On join, a player who already has a
 * stored radiation value is put back on their boss bar. On quit, the player is dropped from the
 * meter list, from their boss bar and from every source's viewer list, so a rejoining player
 * starts with the meter and source views off.
 */
package me.AlveTec.Radiation;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventManager implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        //give the display back to a player who has one
        if(Radiation.playerRadiation.get(player.getUniqueId()) == null)
            return;

        Radiation.playerDisplay.get(player.getUniqueId()).addPlayer(player);
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        Radiation.playerMeter.remove(player.getUniqueId());
        if(Radiation.playerDisplay.get(player.getUniqueId()) != null)
            Radiation.playerDisplay.get(player.getUniqueId()).removePlayer(player);
        for(Source source : Radiation.sources) {
            source.getViewers().remove(player.getUniqueId());
        }
    }
}
