/*
 * Teleports a permitted player to the spawn stored in plugins/KnockbackFFA/spawn.yml, reading its
 * coordinates, yaw, pitch and world name from the Spawn section.
 */
package tk.solrerix.knockbackffa.cmds;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class Spawn implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player)sender;

		if (p.hasPermission("syntexpvp.knockbackffa.spawn")) {

			if (args.length == 0) {
				File file = new File("plugins/KnockbackFFA/spawn.yml");
				YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

				// The file is loaded before this check, but nothing is read from it until the file
				// is known to exist.
				if (!file.exists()) {

					p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Es wurde §cnie §7ein Spawn gesetzt!");
					return true;
				}

				// The player's current location is reused as a holder, and all six of its fields
				// are overwritten below, so none of the current position remains.
				Location loc = p.getLocation();
				

				double x = cfg.getDouble("Spawn.LocX");
				double y = cfg.getDouble("Spawn.LocY");
				double z = cfg.getDouble("Spawn.LocZ");
				float yaw = (float) cfg.getDouble("Spawn.LocYaw");
				float pitch = (float) cfg.getDouble("Spawn.LocPitch");
				String worldname = cfg.getString("Spawn.Welt");
				// A world that isn't loaded gives null here, and a key missing from the file reads
				// as 0.
				World w = Bukkit.getWorld(worldname);

				loc.setX(x);
				loc.setY(y);
				loc.setZ(z);
				loc.setYaw(yaw);
				loc.setPitch(pitch);
				loc.setWorld(w);
				p.teleport(loc);

				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Du wurdest zum §aSpawn §7teleportiert!");

			}else {
				p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "Benutze: §c/spawn");
			}

		}else {
			p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "§cDu hast keine Rechte!");
		}
		return true;
	}

}
