/*
 * Builds one clock item stack whose lore calls it a radiation-measuring device; getItem returns
 * that same instance each time.
 */
package me.AlveTec.Radiation;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RadiationMeter {
    private ItemStack item;

    public RadiationMeter() {
        item = new ItemStack(Material.CLOCK, 1);

        item.setLore(Arrays.asList(ChatColor.ITALIC+""+ChatColor.GRAY+"A device that measures radiation."));
    }

    public ItemStack getItem() {
        return item;
    }
}
