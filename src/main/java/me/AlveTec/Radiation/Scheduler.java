/*
 * Drives the radiation mechanics with two repeating tasks that read and write shared static state
 * on Radiation. On each run of the main task, the rates from every source at each online player's
 * location are summed. The sum is added to the player's stored dose, or the dose is lowered by 5
 * when the sum is zero. The player is damaged once the dose reaches the configured resistance, and
 * a per-player boss bar is updated. The task then messages each meter holder the current rate at
 * their position, and StartView shows each source's centre and render circles as particles to that
 * source's viewers.
 */
package me.AlveTec.Radiation;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Scheduler {
    /**
     * runTaskTimer with delay 0 and period 20 starts the loop at once and repeats it about once a
     * second.
     */
    public static void Start(){
        Bukkit.getScheduler().scheduleSyncDelayedTask(Radiation.getPlugin(), (Runnable) new BukkitRunnable() {
            @Override
            public void run() {
                Bukkit.getOnlinePlayers().forEach(player -> {
                    map = Radiation.playerDisplay;
                    uuid = player.getUniqueId();
                    sum = 0;
                    for (Source source: Radiation.sources){
                        sum+=source.getRadiation(player.getLocation());
                    }
                    Radiation.playerRadiation.putIfAbsent(uuid, 0d);
                    // With no exposure the dose decays by 5 per run through addRadiation, which
                    // floors it at 0; for example a dose of 3 becomes 0, not -2.
                    if (sum==0 && Radiation.playerRadiation.get(uuid)!=0) addRadiation(uuid, -5);
                    else Radiation.playerRadiation.put(uuid, Radiation.playerRadiation.get(uuid)+sum);
                    // A bar is made once per player, hidden at zero progress until a dose shows
                    // up.
                    if (map.get(uuid)==null){
                        map.put(uuid, Bukkit.createBossBar("Radiation Level", BarColor.GREEN, BarStyle.SOLID));
                        map.get(uuid).addPlayer(player);
                        map.get(uuid).setProgress(0);
                        map.get(uuid).setVisible(false);
                    }
                    // Dose as a share of resistance; a dose of 60 against a resistance of 100
                    // gives 0.6, which shows as a yellow bar at 60 percent.
                    double radiationPercentile = Radiation.playerRadiation.get(uuid) / getRadiationResistance(player);
                    if (radiationPercentile >= 1 && !Radiation.playerGod.contains(player.getUniqueId()) && !player.isDead()) {
                        player.damage(Radiation.getPlugin().getConfig().getDouble("Radiation Damage"));
                    }
                    if (radiationPercentile > 0.75) map.get(uuid).setColor(BarColor.RED);
                    else if (radiationPercentile > 0.5) map.get(uuid).setColor(BarColor.YELLOW);
                    else map.get(uuid).setColor(BarColor.GREEN);
                    if (radiationPercentile == 0) map.get(uuid).setVisible(false);
                    else {
                        // Boss bar progress must stay within 0 to 1, so doses beyond the
                        // resistance show as a full bar.
                        if(radiationPercentile>1) map.get(uuid).setProgress(1);
                        else map.get(uuid).setProgress(radiationPercentile);
                        map.get(uuid).setVisible(true);
                    }
                });
                Radiation.playerMeter.forEach(id-> {
                    Player meterPlayer = Bukkit.getPlayer(id);
                    // rate measured at the meter holder's own location
                    double rate = 0;
                    for (Source source: Radiation.sources){
                        rate+=source.getRadiation(meterPlayer.getLocation());
                    }
                    meterPlayer.sendMessage(Lang.prefix+"Radiation rate at your position: "+Math.round(rate));
                });
            }
            // Scratch fields reused across players within one run and reset for each player.
            UUID uuid;
            HashMap<UUID, BossBar> map;
            double sum;
        }.runTaskTimer(Radiation.getPlugin(), 0, 20));
    }
    public static void StartView(){
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(Radiation.getPlugin(), new BukkitRunnable() {
            @Override
            public void run() {
                for (Source source: Radiation.sources){
                    for (UUID puuid: source.getViewers()){
                        player = Bukkit.getPlayer(puuid);
                        player.spawnParticle(Particle.DRIP_LAVA, source.getPoint(), 0, 0d, 1d, 0d);
                        for (Location loc: source.getRenderPoints()){
                            player.spawnParticle(Particle.VILLAGER_HAPPY, loc, 0, 0d, 0d, 0d);
                        }
                    }
                }
            }
            Player player;
        }, 0, 30);
    }
    public static void addRadiation(UUID uuid, double amount){
        Radiation.playerRadiation.putIfAbsent(uuid, 0d);
        // Amounts that would take the dose below zero leave it at exactly zero.
        if (Radiation.playerRadiation.get(uuid)+amount<0){
            Radiation.playerRadiation.put(uuid, 0d);
        } else Radiation.playerRadiation.put(uuid, Radiation.playerRadiation.get(uuid)+amount);
    }
    public static double getRadiationResistance(Player player){
        return Radiation.getPlugin().getConfig().getDouble("Radiation Resistance");
    }
}
