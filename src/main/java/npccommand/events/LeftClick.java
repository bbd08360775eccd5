/*
 * Applies the contents of a held command block to the NPC a player left-clicks. The stored text
 * selects one action: remove one command, copy the NPC's commands onto the item, clear them all,
 * or add the text as a new command. The listener runs at highest priority and requires
 * npccommand.edit; clicks without a command block, or with a block that holds no command, are
 * ignored without a message.
 */
package npccommand.events;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.npc.NPC;

import npccommand.NPCCommandLanguage;
import npccommand.NPCCommandUtil;
import npccommand.api.NPCCommandAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class LeftClick implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLeftClickOnNPC(NPCLeftClickEvent event)
    {
        NPC npc = event.getNPC();
        Player player = event.getClicker();

        // The permission check comes before the item checks, so a player without npccommand.edit
        // gets the message on any left click on an NPC, even with an empty hand.
        if (!player.hasPermission("npccommand.edit"))
        {
            player.sendMessage(NPCCommandLanguage.notenoughtpermission);
            return;
        }

        // Check if the item in hand is a command block.
        if (!NPCCommandAPI.isCommandBlockInHand(player))
        {
            return;
        }

        // Check if the command block have a command.
        if (!NPCCommandAPI.hasCommandInCommandBlock(player))
        {
            return;
        }

        String command = NPCCommandAPI.getCommandInItem(player);

        // Markers are matched by prefix in this order, and any other text falls through to be
        // added as a command.
        if (command.startsWith("%remove%"))
        {
            // replace strips every occurrence of the marker, so "%remove%/say hi" becomes "/say
            // hi", which is then looked up in this NPC's list.
            String newcommand = command.replace("%remove%", "");
            NPCCommandUtil.NPCResult result = NPCCommandAPI.removeCommandNPC(npc.getId(), newcommand);

            if (result == NPCCommandUtil.NPCResult.NO_COMMAND_FOUND)
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.nocommandfoundinnpc, Integer.toString(npc.getId()), newcommand));
                return;
            }
            else
            {
                player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.commandremovedsucessfullfromnpc, newcommand, Integer.toString(npc.getId())));
            }

            return;
        }
        else if (command.startsWith("%get%"))
        {
            player.setItemInHand(NPCCommandAPI.putCommandsOnItem(player.getItemInHand(), npc.getId()));
            return;
        }
        else if (command.startsWith("%clear%"))
        {
            NPCCommandAPI.removeAllNPCCommands(npc.getId());
            player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.allcommandsremovedsucessfull, "" + npc.getId()));
            // After clearing, the hand holds a fresh single command block carrying the NPC's
            // current commands.
            player.setItemInHand(NPCCommandAPI.putCommandsOnItem(new ItemStack(Material.COMMAND, 1), npc.getId()));

            return;
        }

        // The boolean returned by addCommandNPC selects the message; when it is true, the
        // with-permission message reads the permission from the block again.
        boolean withPermission = NPCCommandAPI.addCommandNPC(npc.getId(), command, NPCCommandAPI.getPermissionInCommandBlock(player));

        if (!withPermission)
        {
            player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.commandaddedsucessfull, command, Integer.toString(npc.getId())));
        }
        else
        {
            player.sendMessage(NPCCommandLanguage.replace(NPCCommandLanguage.commandaddedwithpermissionsucessfull, command, Integer.toString(npc.getId()), NPCCommandAPI.getPermissionInCommandBlock(player)));
        }
    }
}
