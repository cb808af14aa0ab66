// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.command;

import java.util.List;

/** A command that plugin.yml declares, with the executor and tab completer that the plug-in sets. */
public class Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission test or usage message here, unlike Bukkit's PluginCommand.
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
