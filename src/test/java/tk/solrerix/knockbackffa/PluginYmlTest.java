/*
 * Loads the bundled plugin.yml and checks that its name, its main class and its set of exactly
 * five command names match what KnockbackFFA.onEnable binds, since getCommand finds nothing for a
 * missing entry.
 */
package tk.solrerix.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

import tk.solrerix.knockbackffa.main.KnockbackFFA;

class PluginYmlTest {

	@Test
	void pluginYmlNamesTheMainClassAndTheFiveCommands() throws Exception {
		PluginDescriptionFile d = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		assertEquals("KnockbackFFA", d.getName());
		assertEquals(KnockbackFFA.class.getName(), d.getMain());
		assertEquals(new HashSet<>(Arrays.asList("coins", "create", "delete", "fix", "spawn")), d.getCommands().keySet());
	}
}
