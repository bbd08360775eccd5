/*
 * Runs an NPC's stored commands for a player who right-clicks it, at highest listener priority.
 * NPCs whose command list is null are skipped before npccommand.use is checked, so a player
 * without that permission gets a message only when clicking an NPC that has commands.
 */
package npccommand.events;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import npccommand.NPCCommandLanguage;
import npccommand.api.NPCCommandAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RightClick implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerRightClickOnNPC(NPCRightClickEvent event)
    {
        Player player = event.getClicker();
        NPC npc = event.getNPC();

        if (NPCCommandAPI.getNPCCommands(npc.getId()) == null)
        {
            return;
        }

        if (!player.hasPermission("npccommand.use"))
        {
            player.sendMessage(NPCCommandLanguage.notenoughtpermission);
            return;
        }

        NPCCommandAPI.runCommands(player, npc);
    }
}
