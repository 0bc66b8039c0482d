/*
 * Keeps each player's coin balance in plugins/KnockbackFFA/coins.yml under the key "<name>.coins".
 * Every method reloads the whole file, and the writers change one key and save at once, so nothing
 * is held between calls.
 */
package tk.solrerix.knockbackffa.api;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CoinsAPI {

	public static Integer getMoney(String name) {
		File file = new File("plugins/KnockbackFFA", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// A name with no entry yields 0, since getInt falls back to 0.
		return cfg.getInt(String.valueOf(name) + ".coins");
	}

	public static void addMoney(String name, int amount) {
		File file = new File("plugins/KnockbackFFA", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		int money = cfg.getInt(String.valueOf(name) + ".coins");
		money += amount;

		cfg.set(String.valueOf(name) + ".coins", money);
		try {
			// A failed save only prints the stack trace, and the change is lost.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void removeMoney(String name, int amount) {
		File file = new File("plugins/KnockbackFFA", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		int money = cfg.getInt(String.valueOf(name) + ".coins");
		// No lower bound is kept: a balance of 1 minus 2 stores -1, so callers check the balance
		// first.
		money -= amount;

		cfg.set(String.valueOf(name) + ".coins", money);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void setMoney(String name, int amount) {
		File file = new File("plugins/KnockbackFFA", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		cfg.set(String.valueOf(name) + ".coins", amount);

		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
