// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
