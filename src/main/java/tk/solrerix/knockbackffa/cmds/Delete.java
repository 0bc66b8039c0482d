/*
 * Toggles the sender's name in a shared list, and the messages tell the player whether they can
 * now kill villagers; each run of /delete flips the state.
 */
package tk.solrerix.knockbackffa.cmds;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class Delete implements CommandExecutor {

	/**
	 * Static, so entries live for the whole server run. A name is only added when absent, so the
	 * list holds no duplicates.
	 */
	public static ArrayList<String> delete = new ArrayList<String>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player p = (Player)sender;

		if (p.hasPermission("syntexpvp.knockbackffa.delete")) {

			if(args.length == 0) {

				if(delete.contains(p.getName())) {

					delete.remove(p.getName());
					p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Du kannst nun §ckeinen §7Villager mehr töten!");

				}else {

					delete.add(p.getName());
					p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "§aDu kannst nun Villager §ctöten§7!");

				}
			}else {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Benutze: §c/delete");
			}
		}else {
			p.sendMessage(KnockbackFFA.noperm);
		}

		return true;
	}

}
