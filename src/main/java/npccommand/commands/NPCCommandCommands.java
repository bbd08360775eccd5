/*
 * Handles the /NPCCommand chat command for players. With no argument or an unknown first argument
 * it shows a help menu whose lines show a tooltip on hover and fill the chat box on click;
 * otherwise it branches on the first argument and on the argument count. Subcommands that hand out
 * or change a command block go through NPCCommandAPI, most of them gated on an npccommand.<sub>
 * permission, and report back with message strings from NPCCommandLanguage. Marker texts such as
 * %get%, %clear% and a %remove% prefix are stored in the command block so that a later left click
 * on an NPC knows which action to perform.
 */
package npccommand.commands;

import mkremins.fanciful.FancyMessage;

import npccommand.NPCCommand;
import npccommand.NPCCommandLanguage;
import npccommand.api.NPCCommandAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class NPCCommandCommands implements CommandExecutor
{
    /**
     * Looked up by plugin name when the class loads; only the info subcommand uses it, to read the
     * version from the plugin description.
     */
    private static Plugin main = Bukkit.getPluginManager().getPlugin("NPCCommand");

    public NPCCommandCommands(NPCCommand plugin)
    {

    }

    /**
     * Sends one help line: the command text in yellow, with info as a hover tooltip. Clicking the
     * line puts the command text into the player's chat box (suggest) rather than running it.
     */
    public static void convert(Player player, String command, String info)
    {
        new FancyMessage(command).color(ChatColor.YELLOW).tooltip(info).suggest(command).send(player);
    }

    /**
     * Shared by the bare command and by any unknown subcommand; the empty sendMessage calls act as
     * spacer lines.
     */
    public static void menu(Player player)
    {
        player.sendMessage("");
        player.sendMessage("§7︴ §eNPCCommand §7︴ §a========================================");
        player.sendMessage("");
        convert(player, "/NPCCommand clear", "§aGives you a command block when left clicked on an NPC and clears all the commands from it.");
        convert(player, "/NPCCommand get", "§aGives you a command block when left clicked on an NPC and shows all the commands it contains.");
        convert(player, "/NPCCommand info", "§aShow information about the plugin.");
        convert(player, "/NPCCommand op", "§aThis command toggle run the command as operator.");
        convert(player, "/NPCCommand permission", "§aThis command allows you to set a permission to limit access to an command.");
        convert(player, "/NPCCommand remove", "§aGives you a command block with a command when left clicked on an NPC and removes the command from it.");
        convert(player, "/NPCCommand rename", "§aReplaces the command in the command block with another one.");
        convert(player, "/NPCCommand set", "§aGives you a command block with a command.");
        player.sendMessage("");
        player.sendMessage("§cPut your mouse over a command to get information about it.");
    }

    /**
     * Returns false for a non-player sender or a different command name, which makes Bukkit print
     * the usage text; every recognised subcommand path returns true. The final return false is not
     * reached, because argument counts of 0, 1 and 2 or more are all handled above.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.RED + "This command can only be executed ingame!");
            return false;
        }

        // Keeps this executor inert if it is registered for other command names.
        if (!cmd.getName().equalsIgnoreCase("NPCCommand"))
        {
            return false;
        }

        Player player = (Player) sender;

        if (args.length == 0)
        {
            menu(player);
            return true;
        }

        // With a single argument, the subcommands that need a value (set, rename, remove,
        // permission) only print the too-few-arguments message with their syntax, while info, get,
        // clear and op act right away.
        if (args.length == 1)
        {
            if (args[0].equalsIgnoreCase("info"))
            {
                player.sendMessage("");
                player.sendMessage("§7︴ §eNPCCommand §7︴");
                player.sendMessage("");
                player.sendMessage("§aPlugin created by §6ExampleAuthor.");
                player.sendMessage("§aVersion : §6" + main.getDescription().getVersion());
                player.sendMessage("§aBukkit page : §6http://plugin-page.example");

                return true;
            }

            else if (args[0].equalsIgnoreCase("set"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.fewargs, "§c/NPCCommand set <command ...>"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("get"))
            {
                if (player.hasPermission("npccommand.get"))
                {
                    // Hands out a command block holding the %get% marker; a left click on an NPC
                    // with it writes that NPC's commands onto the item.
                    NPCCommandAPI.giveCommandBlock(player, "%get%");
                    player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("clear"))
            {
                if (player.hasPermission("npccommand.clear"))
                {
                    // The %clear% marker makes a left click on an NPC remove all of that NPC's
                    // commands.
                    NPCCommandAPI.giveCommandBlock(player, "%clear%");
                    player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("rename"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.fewargs, "§c/NPCCommand rename <command ...>"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("remove"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.fewargs, "§c/NPCCommand remove <command ...>"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("permission"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.fewargs, "§c/NPCCommand permission <permission>"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("op"))
            {
                if (player.hasPermission("npccommand.op"))
                {
                    if (NPCCommandAPI.isCommandBlockInHand(player))
                    {
                        // The null check runs first, so contains is never called on null.
                        // Marker-only blocks such as %get% have no slash and get the
                        // must-have-command message instead of reaching toggleOP.
                        if (NPCCommandAPI.getCommandInItem(player) != null && NPCCommandAPI.getCommandInItem(player).contains("/"))
                        {
                            NPCCommandAPI.toggleOP(player);
                            player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                        }
                        else
                        {
                            player.sendMessage(NPCCommandLanguage.mosthavecommand);
                        }
                    }
                    else
                    {
                        player.sendMessage(NPCCommandLanguage.needcommandblock);
                    }
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else
            {
                menu(player);
                return true;
            }
        }

        else if (args.length >= 2)
        {
            if (args[0].equalsIgnoreCase("info"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.muchargs, "§c/NPCCommand info"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("set"))
            {
                if (player.hasPermission("npccommand.set"))
                {
                    String name = "";

                    // The words are joined with a leading space, and replaceFirst then drops that
                    // first space. For example, {"set", "/say", "hi"} builds " /say hi" and ends
                    // as "/say hi".
                    for (int i = 1; i <= args.length - 1; i++)
                    {
                        name += " " + args[i];
                    }

                    name = name.replaceFirst(" ", "");

                    // Text without a slash is refused with the must-be-command message. When
                    // giveCommandBlock returns false, no message is sent from here.
                    if (name.contains("/"))
                    {
                        boolean result = NPCCommandAPI.giveCommandBlock(player, name);

                        if (result)
                        {
                            player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                        }
                    }
                    else
                    {
                        player.sendMessage(NPCCommandLanguage.mostbecommand);
                    }
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("get"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.muchargs, "§c/NPCCommand get"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("clear"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.muchargs, "§c/NPCCommand clear"));
                return true;
            }

            else if (args[0].equalsIgnoreCase("rename"))
            {
                if (player.hasPermission("npccommand.rename"))
                {
                    String name = "";

                    for (int i = 1; i <= args.length - 1; i++)
                    {
                        name += " " + args[i];
                    }

                    name = name.replaceFirst(" ", "");

                    // renameCommandBlock returns null when the held item is not a command block,
                    // which is reported as needing one. The renamed stack replaces the hand only
                    // when the new text contains a slash.
                    ItemStack item = NPCCommandAPI.renameCommandBlock(player.getItemInHand(), name);

                    if (item == null)
                    {
                        player.sendMessage(NPCCommandLanguage.needcommandblock);
                    }
                    else
                    {
                        if (name.contains("/"))
                        {
                            player.setItemInHand(item);
                            player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                        }
                        else
                        {
                            player.sendMessage(NPCCommandLanguage.mostbecommand);
                        }
                    }
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("remove"))
            {
                if (player.hasPermission("npccommand.remove"))
                {
                    String name = "";

                    for (int i = 1; i <= args.length - 1; i++)
                    {
                        name += " " + args[i];
                    }

                    name = name.replaceFirst(" ", "");
                    // The prefix makes the block remove rather than add on a left click, so "/say
                    // hi" becomes "%remove%/say hi". The slash check below still finds the slash
                    // after the prefix.
                    name = "%remove%" + name;


                    if (name.contains("/"))
                    {
                        boolean result = NPCCommandAPI.giveCommandBlock(player, name);

                        if (result)
                        {
                            player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                        }
                    }
                    else
                    {
                        player.sendMessage(NPCCommandLanguage.mostbecommand);
                    }
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("permission"))
            {
                if (player.hasPermission("npccommand.permission"))
                {
                    // The permission must be exactly one word, and it is lowercased before it is
                    // stored, so "My.Perm" becomes "my.perm". A false result from addPermission is
                    // reported as needing a command block.
                    if (args.length == 2)
                    {
                        boolean result = NPCCommandAPI.addPermission(player, args[1].toLowerCase());

                        if (result)
                        {
                            player.sendMessage(NPCCommandLanguage.commandblockrecieved);
                        }
                        else
                        {
                            player.sendMessage(NPCCommandLanguage.needcommandblock);
                        }
                    }
                    else
                    {
                        player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.muchargs, "§c/NPCCommand permission <permission>"));
                    }
                }
                else
                {
                    player.sendMessage(NPCCommandLanguage.notenoughtpermission);
                }

                return true;
            }

            else if (args[0].equalsIgnoreCase("op"))
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.muchargs, "§c/NPCCommand op"));
                return true;
            }

            else
            {
                menu(player);
                return true;
            }
        }

        return false;
    }
}
