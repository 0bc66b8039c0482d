/*
 * Refreshes how players see each other by hiding and showing them again. With no arguments the
 * sender is refreshed against every online player, and with one argument and the fix permission
 * only the sender and the named online player are refreshed.
 */
package tk.solrerix.knockbackffa.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class Fix implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player)sender;

		if(args.length == 0) {
			// Hiding and showing again makes the clients resend the players to each other
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.hidePlayer(p);
				p.hidePlayer(all);
				all.showPlayer(p);
				p.showPlayer(all);
				
			}
			p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Du wurdest §agefixt§7!");
			return true;
		}else if(args.length == 1 && p.hasPermission("syntexpvp.knockbackffa.fix")) {
			// Only online players are matched, so an offline name gets the not-online reply.
			Player target = Bukkit.getPlayer(args[0]);
			if(target != null) {
				p.hidePlayer(target);
				target.hidePlayer(p);
				p.showPlayer(target);
				target.showPlayer(p);
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Der Spieler §c" + args[0] + " §7wurde §agefixt§7!");
				target.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Du wurdest von §c" + p.getDisplayName() + " §agefixt§7!");
				
			}else {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Der Spieler §c" + args[0] + " §7ist nicht §aOnline§7!");
			}
		}else {
			p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Benutze: §a/fix §7oder §a/fix <Spieler> §7!");
			return true;
		}


		return true;
	}

}
