package tk.solrerix.knockbackffa.listener;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.cmds.ActionBar;
import tk.solrerix.knockbackffa.main.KnockbackFFA;

/**
 * Resets a dead player to the spawn with the stick and pays out coins for the kill.
 */
public class Death implements Listener {

	public static ItemStack createItem(Material mat, int amount, String displayname) {
		ItemStack item = new ItemStack(mat,amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayname);
		item.setItemMeta(meta);
		return item;
	}

	@EventHandler
	public void onDeathANDKill(PlayerDeathEvent e) {

		Player p = e.getEntity();
		Player k = p.getKiller();


		// The inventory is emptied and drops cleared so no items fall into the arena.
		p.getInventory().clear();
		e.setDeathMessage(null);
		e.setDroppedExp(0);
		e.getDrops().clear();

		// A player with fewer than 2 coins is only teased and keeps the balance; otherwise 2 are
		// taken.
		int coins = CoinsAPI.getMoney(p.getName()) - 2;
		if(coins <= -1) {
			p.sendMessage(String.valueOf(KnockbackFFA.prefix) + "§cDu solltest auch mal Leute töten ;)");
		}else {
			CoinsAPI.removeMoney(p.getName(), 2);
		}

		// Both branches do the same teleport and stick setup; the killer only matters for the
		// reward below.
		if(p.getKiller() == null) {

			File file = new File("plugins/KnockbackFFA/spawn.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			Location loc = p.getLocation();

			double x = cfg.getDouble("Spawn.LocX");
			double y = cfg.getDouble("Spawn.LocY");
			double z = cfg.getDouble("Spawn.LocZ");
			float yaw = (float) cfg.getDouble("Spawn.LocYaw");
			float pitch = (float) cfg.getDouble("Spawn.LocPitch");
			String worldname = cfg.getString("Spawn.Welt");
			// Without a saved spawn there is no world name, which Bukkit.getWorld refuses.
			World w = worldname == null ? null : Bukkit.getWorld(worldname);

			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw(yaw); 
			loc.setPitch(pitch);
			loc.setWorld(w);
			// The server does not teleport a dead player; the respawn handler sets the respawn
			// point to the spawn and gives the stick again.
			p.teleport(loc);

			ItemStack stick = new ItemStack(Material.STICK);
			ItemMeta meta = stick.getItemMeta();

			meta.setDisplayName("§cPunch-Stick");
			meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
			stick.setItemMeta(meta);
			p.getInventory().setItem(0, stick);

		}else {

			File file = new File("plugins/KnockbackFFA/spawn.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			Location loc = p.getLocation();

			double x = cfg.getDouble("Spawn.LocX");
			double y = cfg.getDouble("Spawn.LocY");
			double z = cfg.getDouble("Spawn.LocZ");
			float yaw = (float) cfg.getDouble("Spawn.LocYaw");
			float pitch = (float) cfg.getDouble("Spawn.LocPitch");
			String worldname = cfg.getString("Spawn.Welt");
			World w = worldname == null ? null : Bukkit.getWorld(worldname);

			loc.setX(x);
			loc.setY(y);
			loc.setZ(z);
			loc.setYaw(yaw); 
			loc.setPitch(pitch);
			loc.setWorld(w);
			p.teleport(loc);

			ItemStack stick = new ItemStack(Material.STICK);
			ItemMeta meta = stick.getItemMeta();

			meta.setDisplayName("§cPunch-Stick");
			meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
			stick.setItemMeta(meta);
			p.getInventory().setItem(0, stick);

		}

		// The killer gets 5 coins; the victim's bar tells of the 2 coins only when they were taken.
		if (k != null) {
			CoinsAPI.addMoney(k.getName(), 5);
			ActionBar.sendActionBar(k, String.valueOf(KnockbackFFA.prefix) + "§a+ §65 Coins");
			if (coins > -1) {
				ActionBar.sendActionBar(p, String.valueOf(KnockbackFFA.prefix) + "§c- §62 Coins");
			}

			k.playSound(k.getLocation(), Sound.LEVEL_UP, 4.0f, 4.0f);

			// Adds 6 health, capped at 20, since setHealth above 20 throws.
			double leben = k.getHealth() + 6;

			if (leben <= 20.0) {
				k.setHealth(leben);

			}else {

				k.setHealth(20);

			}
		}

	}
	/**
	 * Slot 0 is refilled on every respawn because the inventory was cleared on death, and the
	 * player comes back at the spawn from spawn.yml once one is saved.
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();

		ItemStack stick = new ItemStack(Material.STICK);
		ItemMeta meta = stick.getItemMeta();

		meta.setDisplayName("§cPunch-Stick");
		meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
		stick.setItemMeta(meta);
		p.getInventory().setItem(0, stick);

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/KnockbackFFA/spawn.yml"));
		String worldname = cfg.getString("Spawn.Welt");
		World w = worldname == null ? null : Bukkit.getWorld(worldname);
		// Without a saved spawn, or with its world not loaded, the server's own respawn point stays.
		if (w != null) {
			e.setRespawnLocation(new Location(w, cfg.getDouble("Spawn.LocX"), cfg.getDouble("Spawn.LocY"), cfg.getDouble("Spawn.LocZ"), (float) cfg.getDouble("Spawn.LocYaw"), (float) cfg.getDouble("Spawn.LocPitch")));
		}
	}



}
