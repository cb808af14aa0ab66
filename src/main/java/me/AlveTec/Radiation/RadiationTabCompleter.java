/*
 * Suggests /radiation subcommand names. An empty first argument gets all nine names in their
 * listed order; otherwise only the names starting with the typed text, ignoring case, are
 * returned, sorted. Suggestions always come from args[0], whichever argument is being typed.
 */
package me.AlveTec.Radiation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class RadiationTabCompleter implements TabCompleter {
    private static final String[] COMMANDS = { "add", "del", "edit", "god", "help", "list", "meter", "near", "view" };

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> ret = new ArrayList<String>();
        
        if (args[0].equals("")) {
            ret.addAll(Arrays.asList(COMMANDS));
        } else {
            StringUtil.copyPartialMatches(args[0], Arrays.asList(COMMANDS), ret);
            Collections.sort(ret);
        }
        return ret;
    }
}
