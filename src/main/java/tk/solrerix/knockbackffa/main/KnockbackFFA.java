/*
 * Enable hook that wires the plugin into the server: each of the five command names gets its
 * executor, then the seven listeners are registered with the plugin manager under this plugin. The
 * two static strings are shared message texts read elsewhere. noperm is built from prefix once,
 * when the class loads, so reassigning prefix later leaves noperm unchanged.
 */
package tk.solrerix.knockbackffa.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import tk.solrerix.knockbackffa.cmds.Coins;
import tk.solrerix.knockbackffa.cmds.Create;
import tk.solrerix.knockbackffa.cmds.Delete;
import tk.solrerix.knockbackffa.cmds.Fix;
import tk.solrerix.knockbackffa.cmds.Spawn;
import tk.solrerix.knockbackffa.listener.ChatListener;
import tk.solrerix.knockbackffa.listener.Death;
import tk.solrerix.knockbackffa.listener.Drop;
import tk.solrerix.knockbackffa.listener.HitVillager;
import tk.solrerix.knockbackffa.listener.Hunger;
import tk.solrerix.knockbackffa.listener.ItemDamage;
import tk.solrerix.knockbackffa.listener.ItemPickUP;

/**
 * Plugin entry point: binds the commands and registers the listeners.
 */
public class KnockbackFFA extends JavaPlugin {

	/**
	 * The start of every message; the text after it is gray unless it sets its own colour.
	 */
	public static String prefix = "§8[§6KnockbackFFA§8] §7";
	public static String noperm = String.valueOf(prefix) + "§cDu hast keine Rechte!";

	@Override
	public void onEnable() {
		// getCommand returns null for a name missing from plugin.yml, so any name here without an
		// entry there makes enabling fail with a NullPointerException.
		getCommand("coins").setExecutor(new Coins());
		getCommand("create").setExecutor(new Create());
		getCommand("delete").setExecutor(new Delete());
		getCommand("fix").setExecutor(new Fix());
		getCommand("spawn").setExecutor(new Spawn());

		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ChatListener(), this);
		pm.registerEvents(new Death(), this);
		pm.registerEvents(new Drop(), this);
		pm.registerEvents(new HitVillager(), this);
		pm.registerEvents(new Hunger(), this);
		pm.registerEvents(new ItemDamage(), this);
		pm.registerEvents(new ItemPickUP(), this);
	}

}
