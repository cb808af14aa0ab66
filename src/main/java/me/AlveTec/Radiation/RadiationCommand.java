/*
 * Handles the /radiation subcommands for players. The first argument picks the branch. Most
 * branches check their own permission or radiation.*, validate the arguments, then change the
 * shared state in Radiation's static collections or in a Source's viewer list, and reply in chat
 * using Lang strings and Methods.getPageString. Every path returns true, so Bukkit never adds its
 * own usage message. Console senders are turned away before any parsing, and an unknown subcommand
 * ends at the help prompt at the bottom.
 */
package me.AlveTec.Radiation;

import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RadiationCommand implements CommandExecutor {
    /**
     * These scratch fields belong to the one executor registered in onEnable and are shared by all
     * calls; each branch assigns them before it reads them.
     */
    private Source newSource;
    private Source selectedSource;
    private String body;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only players are served, because the branches use the sender's location, world and UUID;
        // the console gets the no-permission text on standard output.
        if(!(sender instanceof Player)) {
            System.out.println(Lang.lackPerms);
            return true;
        }

        Player player = (Player)sender;

        //If no args, reply prompt for help
        if(args.length == 0) {
            player.sendMessage(Lang.prefix + "Do /radiation help [page=1] for help!");
            return true;
        }


        // The subcommand is lower-cased so it matches in any case; later arguments keep their
        // case.
        switch (args[0].toLowerCase()) {
            case "add":
                if(!player.hasPermission("radiation.add") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }
                //check for correct format
                if(args.length < 3 || args.length > 5) {
                    player.sendMessage(Lang.incorrectFormat + ChatColor.translateAlternateColorCodes('&',"Please try: /radiation add &6<&eintensity&6> &6<&eradius&6> [&epower&6]"));
                    return true;
                }

                //Check if numbers are correct

                //Intensity must be 0 or higher
                try {
                    // The numbers are parsed here only to check their ranges and are parsed again
                    // when the source is built. Intensity 0 passes, radius 0 does not.
                    if(Integer.parseInt(args[1]) < 0) {
                        player.sendMessage(Lang.incorrectFormat + "Intesity must be 0 or higher.");
                        return true;
                    }

                    //Radius must be 1 or higher

                    if(Integer.parseInt(args[2]) < 1) {
                        player.sendMessage(Lang.incorrectFormat + "Radius must be higher than 0.");
                        return true;
                    }
                } catch(NumberFormatException e) {
                    player.sendMessage(Lang.incorrectFormat + "Check input numbers and try again.");
                    return true;
                }

                //Create source based on the number of args given
                if(args.length == 3) {
                    try {
                        newSource = new Source(player.getLocation(), Integer.parseInt(args[1]), Integer.parseInt(args[2]), 2);
                    } catch(NumberFormatException e) {
                        player.sendMessage(Lang.incorrectFormat + "Check input numbers and try again.");
                        return true;
                    }
                } else if(args.length == 4) {
                    try {
                        newSource = new Source(player.getLocation(), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Double.parseDouble(args[3]));
                    } catch(NumberFormatException e) {
                        player.sendMessage(Lang.incorrectFormat + "Check input numbers and try again.");
                        return true;
                    }
                } else if(args.length == 5) {
                    // The coordinates come as one comma-joined argument such as 10,64,-5. Fewer
                    // than three parts throws ArrayIndexOutOfBoundsException, which is caught
                    // below. The source is placed in the player's current world.
                    String[] a = args[4].split(",");
                    try {
                        double x = Double.parseDouble(a[0]);
                        double y = Double.parseDouble(a[1]);
                        double z = Double.parseDouble(a[2]);
                        newSource = new Source(new Location(player.getWorld(), x, y, z), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Double.parseDouble(args[3]));
                    } catch(NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        player.sendMessage(Lang.incorrectFormat + "Location should be given as: x,y,z");
                        return true;
                    }
                }

                // Once it is in Radiation.sources, the new source is saved to data.yml at the next
                // disable along with the rest of the list.
                Radiation.sources.add(newSource);
                player.sendMessage(Lang.prefix + "New source point " + newSource.toString() + " has been added!");

                return true;
            case "del":
                if(!player.hasPermission("radiation.del") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }
                if(args.length < 2) {
                    player.sendMessage(Lang.incorrectFormat + ChatColor.translateAlternateColorCodes('&',"Please try: /radiation del &6<&esource&6>"));
                    return true;
                }

                //Check if given id is in Sources (and select the Source with it)
                try {
                    // anyMatch guards the get(0) below, which would throw on an empty result. The
                    // lambda parses args[1] once per source, so with no sources a non-number gets
                    // the no-such-ID reply instead of the not-a-number reply.
                    if(Radiation.sources.stream().anyMatch(source -> source.getId() == Integer.parseInt(args[1]))) {
                        selectedSource = Radiation.sources.stream().filter(source -> source.getId() == Integer.parseInt(args[1])).collect(Collectors.toList()).get(0);
                    } else {
                        player.sendMessage(Lang.incorrectFormat + "There is no source by that ID.");
                        return true;
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(Lang.incorrectFormat + "Your value is not a number!");
                    return true;
                }

                Radiation.sources.remove(selectedSource);
                // The removed source is no longer in the list that onDisable writes, so it is gone
                // from data.yml after the next disable.
                player.sendMessage(Lang.prefix + selectedSource.getId() + " was removed!");

                return true;

            case "edit":
                if(!player.hasPermission("radiation.edit") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }
                if(args.length < 4) {
                    player.sendMessage(Lang.incorrectFormat + ChatColor.translateAlternateColorCodes('&', "Please try: /radiation edit &6<&esource&6> &6<&eintensity&6|&eradius&6|&epower&6> &6<&evalue&6>"));
                    return true;
                }

                try {
                    //Check if given id is in Sources (and select the Source with it)
                    if(Radiation.sources.stream().anyMatch(source -> source.getId() == Integer.parseInt(args[1]))) {
                        selectedSource = Radiation.sources.stream().filter(source -> source.getId() == Integer.parseInt(args[1])).collect(Collectors.toList()).get(0);
                    } else {
                        player.sendMessage(Lang.incorrectFormat + "There is no source by that ID.");
                        return true;
                    }

                    // Property names match case-sensitively, and a successful edit returns without
                    // any chat reply. An unknown property name goes on to the usage message below.
                    switch (args[2]) {
                        case "intensity":
                            selectedSource.setIntensity(Integer.parseInt(args[3]));
                            return true;
                        case "radius":
                            selectedSource.setRadius(Integer.parseInt(args[3]));
                            return true;
                        case "power":
                            selectedSource.setPower(Double.parseDouble(args[3]));
                            return true;
                    }

                    player.sendMessage(Lang.incorrectFormat + ChatColor.translateAlternateColorCodes('&', "Please try: /radiation edit &6<&esource&6> &6<&eintensity&6|&eradius&6|&epower&6> &6<&evalue&6>"));
                    return true;
                } catch (NumberFormatException e) {
                    // A non-numeric ID or value ends here with no return, so the player gets this
                    // error followed by the source list.
                    player.sendMessage(Lang.incorrectFormat + "Your value is not a number!");
                }

                //falls through to list
            case "list":
            {
                // The body field is reset because it still holds the previous call's text. The
                // empty footer text makes the footer a plain dashed line.
                body = "";
                if(Radiation.sources.size() != 0) {
                    for (Source source : Radiation.sources) {
                        body += source.toString() + "\n";
                    }
                } else {
                    body = "There are no sources added. Add one with the add command!";
                }

                player.sendMessage(Methods.getPageString("Sources", body, ""));

                return true;
            }
            case "help":
            {
                if(!player.hasPermission("radiation.help") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }

                body = "";

                int from = 0;
                if(args.length > 1) {
                    // Page n starts at index (n-1) times the lines per page; for example, page 2
                    // with 4 lines per page starts at index 4. The page is parsed as a double, so
                    // 2.5 with 4 lines gives (1.5*4) = 6.
                    from = (int)((Double.parseDouble(args[1]) - 1) * Settings.helpLinesAmount);
                }

                // Reading past either end of helpLines throws, and the catch stops the loop. The
                // last page can therefore be short, and a page outside the range comes out empty.
                for(int i = from; i < from + Settings.helpLinesAmount; i++) {
                    try{
                        body += Lang.helpLines[i] + "\n";
                    } catch(Exception e) {
                        break;
                    }
                }

                // The footer shows a current page worked back from the start index and a total
                // derived from the helpLines length, both using Settings.helpLinesAmount.
                player.sendMessage(Methods.getPageString("Help", body,
                        " (" + (int)(Math.ceil(from / Settings.helpLinesAmount) + 1) + "/" + (int)Math.ceil((Lang.helpLines.length / Settings.helpLinesAmount)) + ") "));

                return true;
            }
            case "meter":
            {
                if(!player.hasPermission("radiation.meter") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }

                // The command toggles the player: a second call removes the UUID, so this branch
                // adds each player at most once. EventManager also removes the entry on quit.
                if(Radiation.playerMeter.contains(player.getUniqueId())){
                    Radiation.playerMeter.remove(player.getUniqueId());
                    player.sendMessage(Lang.prefix + "Disabled radiation meter");
                    return true;
                }

                Radiation.playerMeter.add(player.getUniqueId());
                player.sendMessage(Lang.prefix + "Enabled radiation meter");

                return true;
            }
            case "god":
            {
                if(!player.hasPermission("radiation.god") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }

                try {
                    // Same toggle as the meter, but quitting does not clear playerGod, so the flag
                    // lasts across reconnects until it is toggled off or the plugin restarts.
                    if(Radiation.playerGod.contains(player.getUniqueId())){
                        Radiation.playerGod.remove(player.getUniqueId());
                        player.sendMessage(Lang.prefix + "You disabled god mode.");
                        return true;
                    }
                    Radiation.playerGod.add(player.getUniqueId());
                    player.sendMessage(Lang.prefix + "You enabled god mode.");
                } catch (NumberFormatException num) {
                    num.printStackTrace();
                }

                return true;
            }
            case "view":
            {
                if(!player.hasPermission("radiation.view") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }

                if(args.length < 2) {
                    player.sendMessage(Lang.incorrectFormat + ChatColor.translateAlternateColorCodes('&',"Please try: /radiation view &6<&esource&6|&eall&6> "));
                    return true;
                }

                try {
                    // The ID check runs first so the get(0) further down always finds a match;
                    // "all" is matched ignoring case. As with del, when there are no sources a
                    // non-number is reported as a missing ID.
                    if (!args[1].equalsIgnoreCase("all") && !Radiation.sources.stream().anyMatch(source -> source.getId() == Integer.parseInt(args[1]))) {
                        player.sendMessage(Lang.incorrectFormat + "There is no source by that ID.");
                        return true;
                    }

                    if (args[1].equalsIgnoreCase("all")) {
                        // The "all" option toggles as a group: a player who already views every
                        // source stops viewing them all, and otherwise is added to each source
                        // that lacks them. With no sources, viewingAll stays true and the reply
                        // says viewing stopped.
                        boolean viewingAll = true;

                        for (Source source : Radiation.sources) {
                            if (!source.getViewers().contains(player.getUniqueId())) {
                                viewingAll = false;
                                break;
                            }
                        }

                        if (viewingAll) {
                            Radiation.sources.forEach(source -> source.getViewers().remove(player.getUniqueId()));

                            player.sendMessage(Lang.prefix + "You are no longer viewing all sources.");
                        } else {
                            Radiation.sources.forEach(source -> {
                                // The contains check keeps the player from being added twice to a
                                // source they were already viewing.
                                if (!source.getViewers().contains(player.getUniqueId())) {
                                    source.getViewers().add(player.getUniqueId());
                                }
                            });

                            player.sendMessage(Lang.prefix + "You are now viewing all sources.");
                        }

                        return true;
                    }


                    //Select the Source with the given id
                    selectedSource = Radiation.sources.stream().filter(source -> source.getId() == Integer.parseInt(args[1])).collect(Collectors.toList()).get(0);

                    // A single source toggles the player in that source's viewers only; views of
                    // other sources stay as they are.
                    if(selectedSource.getViewers().contains(player.getUniqueId())){
                        selectedSource.getViewers().remove(player.getUniqueId());
                        player.sendMessage(Lang.prefix + "You are no longer viewing ID: " + selectedSource.getId());
                        return true;
                    }

                    selectedSource.getViewers().add(player.getUniqueId());
                    player.sendMessage(Lang.prefix + "You are now viewing ID: " + selectedSource.getId());

                } catch (NumberFormatException e) {
                    player.sendMessage(Lang.incorrectFormat + "Your value is not a number!");
                }
                return true;
            }
            case "near":
            {
                if(!player.hasPermission("radiation.near") && !player.hasPermission("radiation.*")) {
                    player.sendMessage(Lang.lackPerms);
                    return true;
                }
                if(args.length != 2) {
                    sender.sendMessage(Lang.incorrectFormat + "Please try: /radiation near <radius>");
                    return true;
                }

                try {
                    // The range is in blocks. A non-number only prints a stack trace to standard
                    // error, and the player gets no reply.
                    int range = Integer.parseInt(args[1]);

                    String foundIds = "";
                    double dist = 0;

                    for(Source source : Radiation.sources) {
                        // Sources in other worlds are skipped before measuring, because
                        // Location.distance throws when the two worlds differ.
                        if(source.getPoint().getWorld() != player.getWorld())
                            continue;
                        dist = source.getPoint().distance(player.getLocation());
                        // The test is strict: with range 10, a source 9.6 blocks away is listed as
                        // (10 blocks), but one exactly 10 away is not.
                        if(dist < range)
                            foundIds += source.getId() + " (" + Math.round(dist) + " blocks) ";
                    }

                    if(!foundIds.equals(""))
                        player.sendMessage(Lang.prefix + "Found ids: " + foundIds + "in the range of " + range + " blocks");
                    else
                        player.sendMessage(Lang.prefix + "No ids found in the range of " + range + " blocks");

                } catch(NumberFormatException num) {
                    num.printStackTrace();
                }
                return true;
            }
        }

        // Any subcommand not matched by the switch ends here.
        player.sendMessage(Lang.prefix + "Do /radiation help [page=1] for help!");
        return true;
    }
}
