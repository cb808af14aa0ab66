// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private List<String> lore;

    /**
     * Bukkit's ItemStack keeps the amount; this stub drops it.
     */
    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
