/*
 * Spawns a villager named as the KnockbackFFA shop at the sender's position for players with the
 * create permission; any argument only gets a usage hint.
 */
package tk.solrerix.knockbackffa.cmds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class Create implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The sender is cast without a check, so it must be a player.
		Player p = (Player)sender;

		if (p.hasPermission("syntexpvp.knockbackffa.create")) {

			if(args.length == 0) {

				Villager villager = (Villager)p.getWorld().spawnCreature(p.getLocation(), EntityType.VILLAGER);
				villager.setCustomName("§cKnockbackFFA§7-§6Shop");
			}else {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Benutze: §c/create");
			}
		}else {
			p.sendMessage(KnockbackFFA.noperm);
		}


		return true;
	}

}
