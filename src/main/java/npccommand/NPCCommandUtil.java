/*
 * Defines NPCResult, the SUCCESS or NO_COMMAND_FOUND outcome that removing an NPC command returns.
 */
package npccommand;

public class NPCCommandUtil {

	public static enum NPCResult {
		SUCCESS, NO_COMMAND_FOUND
	}
}
