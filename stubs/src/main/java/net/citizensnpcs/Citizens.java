// Stand-in for the Citizens plugin: NPCs with ids from 0, kept in its config.yml across restarts.
package net.citizensnpcs;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin {

	private final List<NPC> npcs = new ArrayList<NPC>();

	@Override
	public void onEnable() {
		for (String name : getConfig().getStringList("npcs")) {
			createNPC(name);
		}
	}

	@Override
	public void onDisable() {
		List<String> names = new ArrayList<String>();
		for (NPC npc : npcs) {
			names.add(npc.getName());
		}
		getConfig().set("npcs", names);
		saveConfig();
	}

	public NPC createNPC(String name) {
		NPC npc = new NPC(npcs.size(), name);
		npcs.add(npc);
		return npc;
	}

	public NPC getNPC(int id) {
		return npcs.get(id);
	}
}
