/*
 * Suggests the eight subcommand names of /NPCCommand, sorted alphabetically, but only to players
 * typing the first argument. Returning null in every other case lets Bukkit fall back to its
 * default completion.
 */
package npccommand.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class NPCCommandTabCompleter implements TabCompleter
{
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args)
    {
        if (!cmd.getName().equalsIgnoreCase("NPCCommand"))
        {
            return null;
        }

        if (!(sender instanceof Player))
        {
            return null;
        }

        List<String> list = new ArrayList<String>();
        list.add("info");
        list.add("set");
        list.add("get");
        list.add("clear");
        list.add("op");
        list.add("rename");
        list.add("remove");
        list.add("permission");

        Collections.sort(list);

        if (args.length == 1)
        {
            // An empty first argument gets the whole sorted list.
            if (args[0].equalsIgnoreCase(""))
            {
                return list;
            }

            List<String> newtab = new ArrayList<String>();

            for (String t : list)
            {
                // Matching is by prefix and ignores case, so "R" yields remove and rename.
                if (t.toLowerCase().startsWith(args[0].toLowerCase()))
                {
                    newtab.add(t);
                }
            }

            return newtab;
        }

        return null;
    }
}
