/*
 * Holds the chat text the commands send: a coloured plugin prefix that the other messages start
 * with, error lines built on that prefix, and the usage lines that the help command pages through.
 */
package me.AlveTec.Radiation;

import org.bukkit.ChatColor;

public class Lang {
    public final static String prefix = ChatColor.translateAlternateColorCodes('&',"&0[&eRadiation&0] &e");
    public final static String incorrectFormat = prefix + ChatColor.RED + "Incorrect format! ";
    public final static String lackPerms = prefix + ChatColor.RED + "You lack permission to use this command!";
    /**
     * The array order is the help page order; the help command takes Settings.helpLinesAmount
     * entries per page from this array.
     */
    public final static String[] helpLines = new String[]{
            "/radiation list",
            "/radiation add <intensity> <radius> [power = 1] [x,y,z = player position]",
            "/radiation del <source>",
            "/radiation edit <source> <intensity|radius|power> <value>",
            "/radiation help [page]",
            "/radiation meter",
            "/radiation view <source|all>",
            "/radiation near <radius>",
            "/radiation god"
    };
}
