package tk.solrerix.knockbackffa;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

import net.minecraft.server.v1_8_R3.DispenserRegistry;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

/**
 * The mocked server behind the Bukkit singleton, set once for all tests, and mocked players.
 */
public final class TestServer {

	private static Server server;

	/**
	 * The server jar declares getOnlinePlayers twice, returning Player[] and Collection; a Mockito
	 * mock of Server implements only the first, so the Collection one is declared again here.
	 */
	public abstract static class OnlineServer implements Server {
		@Override
		public abstract Collection<? extends Player> getOnlinePlayers();
	}

	public static synchronized Server get() {
		// Bukkit.setServer throws if a server is already set, so one mock serves every test class
		// and its stubbings carry over.
		if (server == null) {
			// Bootstraps the item and block registries; it must run before any ItemStack or item
			// meta is made.
			DispenserRegistry.c();
			server = mock(OnlineServer.class);
			when(server.getLogger()).thenReturn(Logger.getLogger("test"));
			when(server.getPluginManager()).thenReturn(mock(PluginManager.class));
			// As on the real server, a null world name is refused.
			when(server.getWorld((String) isNull())).thenThrow(new IllegalArgumentException("Name cannot be null"));
			when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
			// A real inventory, so slots and title can be read back from what the shop opens.
			when(server.createInventory(any(), anyInt(), anyString()))
					.thenAnswer(i -> new CraftInventoryCustom(i.getArgument(0), i.<Integer>getArgument(1), i.getArgument(2)));
			Bukkit.setServer(server);
		}
		return server;
	}

	public static Player player(String name) {
		get();
		return named(mock(Player.class), name);
	}

	/** A player that can receive packets, for ActionBar. */
	public static CraftPlayer craftPlayer(String name) {
		get();
		CraftPlayer p = named(mock(CraftPlayer.class), name);
		EntityPlayer handle = mock(EntityPlayer.class);
		// playerConnection is a field, not a method, so it is assigned instead of stubbed.
		handle.playerConnection = mock(PlayerConnection.class);
		when(p.getHandle()).thenReturn(handle);
		return p;
	}

	private static <P extends Player> P named(P p, String name) {
		when(p.getName()).thenReturn(name);
		// Each player gets its own inventory mock, so verify counts never mix between players.
		when(p.getInventory()).thenReturn(mock(PlayerInventory.class));
		return p;
	}

	/**
	 * Writes to the spawn.yml path the tests delete; "Welt" holds the world name.
	 */
	public static void writeSpawn(String world, double x, double y, double z, double yaw, double pitch) throws IOException {
		YamlConfiguration cfg = new YamlConfiguration();
		cfg.set("Spawn.LocX", x);
		cfg.set("Spawn.LocY", y);
		cfg.set("Spawn.LocZ", z);
		cfg.set("Spawn.LocYaw", yaw);
		cfg.set("Spawn.LocPitch", pitch);
		cfg.set("Spawn.Welt", world);
		cfg.save(new File("plugins/KnockbackFFA/spawn.yml"));
	}
}
