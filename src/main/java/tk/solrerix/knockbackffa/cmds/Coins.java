/*
 * Handles the coins command. With no arguments a player sees their own balance, and with one
 * argument and the coins permission they see an online player's balance, both read through
 * CoinsAPI.
 */
package tk.solrerix.knockbackffa.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class Coins implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Coins belong to players, so the console is only told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage(String.valueOf(KnockbackFFA.prefix) + "§cDiesen Befehl können nur Spieler nutzen!");
			return true;
		}
		Player p = (Player)sender;
		if (args.length == 0) {
			p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Deine §6Coins§7: §6" + CoinsAPI.getMoney(p.getName()));
		}else if(args.length == 1 && p.hasPermission("syntexpvp.knockbackffa.coins")) {
			// Bukkit.getPlayer finds online players only, so an offline player's stored coins
			// can't be shown here.
			Player target = Bukkit.getPlayer(args[0]);
			if(target != null) {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "§a" + target.getName() + "'s Coins: §6" + CoinsAPI.getMoney(target.getName()));
			}else {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Der Spieler §c" + args[0] + " §7ist nicht online!");
			}
			
		}else {
			// Reached both without the permission and with two or more arguments, so extra
			// arguments also get the no-permission message.
			p.sendMessage(KnockbackFFA.noperm);
		}
		return true;
	}


}
