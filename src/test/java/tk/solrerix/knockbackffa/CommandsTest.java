/*
 * Drives the five command executors directly with mocked players and checks the exact messages
 * sent, the permission gate, and each command's effect on the world, the Delete set, player
 * visibility or the teleport target. Each player is a fresh mock from TestServer, but the shared
 * Server mock collects stubs across tests, so each test uses its own player names.
 */
package tk.solrerix.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.cmds.Coins;
import tk.solrerix.knockbackffa.cmds.Create;
import tk.solrerix.knockbackffa.cmds.Delete;
import tk.solrerix.knockbackffa.cmds.Fix;
import tk.solrerix.knockbackffa.cmds.Spawn;
import tk.solrerix.knockbackffa.main.KnockbackFFA;

class CommandsTest {

	/**
	 * The same singleton in every test, so getPlayer and getWorld stubs set here stay in place for
	 * later tests.
	 */
	private final Server server = TestServer.get();
	private final String prefix = KnockbackFFA.prefix;
	private static final String[] NONE = new String[0];

	/**
	 * Grants just the one permission node built from the command name; every other hasPermission
	 * call on the mock answers false.
	 */
	private Player allowed(String name, String permission) {
		Player p = TestServer.player(name);
		when(p.hasPermission("syntexpvp.knockbackffa." + permission)).thenReturn(true);
		return p;
	}

	@Test
	void coinsShowsOwnBalanceAndWithPermissionAnOnlinePlayersBalance() {
		Player p = allowed("coinsAdmin", "coins");
		Player target = TestServer.player("coinsTarget");
		when(server.getPlayer("coinsTarget")).thenReturn(target);
		CoinsAPI.setMoney("coinsAdmin", 7);
		CoinsAPI.setMoney("coinsTarget", 3);

		// No argument shows the sender's own balance (7), a name that getPlayer resolves shows
		// that player's balance (3), and a name the server returns null for is reported as not
		// online.
		new Coins().onCommand(p, null, "coins", NONE);
		new Coins().onCommand(p, null, "coins", new String[] {"coinsTarget"});
		new Coins().onCommand(p, null, "coins", new String[] {"offline"});
		verify(p).sendMessage(prefix + "Deine §6Coins§7: §67");
		verify(p).sendMessage(prefix + "§acoinsTarget's Coins: §63");
		verify(p).sendMessage(prefix + "Der Spieler §coffline §7ist nicht online!");

		// Without the coins permission, asking for someone else's balance yields only the
		// no-permission text.
		Player plain = TestServer.player("coinsPlain");
		new Coins().onCommand(plain, null, "coins", new String[] {"coinsTarget"});
		verify(plain).sendMessage(KnockbackFFA.noperm);
	}

	@Test
	void createSpawnsTheShopVillagerAtThePlayer() {
		Player p = allowed("creator", "create");
		World world = mock(World.class);
		Location here = new Location(world, 1, 2, 3);
		Villager villager = mock(Villager.class);
		when(p.getWorld()).thenReturn(world);
		when(p.getLocation()).thenReturn(here);
		when(world.spawnCreature(here, EntityType.VILLAGER)).thenReturn(villager);

		new Create().onCommand(p, null, "create", NONE);
		verify(villager).setCustomName("§cKnockbackFFA§7-§6Shop");

		// Any argument gets the usage text instead of a villager, and the times(1) check below
		// proves that neither this call nor the unpermitted one spawned anything.
		new Create().onCommand(p, null, "create", new String[] {"x"});
		verify(p).sendMessage(prefix + "Benutze: §c/create");
		Player plain = TestServer.player("createPlain");
		new Create().onCommand(plain, null, "create", NONE);
		verify(plain).sendMessage(KnockbackFFA.noperm);
		verify(world, times(1)).spawnCreature(any(Location.class), any(EntityType.class));
	}

	@Test
	void deleteTogglesThePlayerInAndOut() {
		Player p = allowed("deleter", "delete");
		// Delete.delete is a static set of names shared with the villager listener: the first call
		// adds the sender and the second removes it.
		new Delete().onCommand(p, null, "delete", NONE);
		assertTrue(Delete.delete.contains("deleter"));
		verify(p).sendMessage(prefix + "§aDu kannst nun Villager §ctöten§7!");

		new Delete().onCommand(p, null, "delete", NONE);
		assertFalse(Delete.delete.contains("deleter"));
		verify(p).sendMessage(prefix + "Du kannst nun §ckeinen §7Villager mehr töten!");
	}

	@Test
	void fixHidesAndShowsPlayersBothWays() {
		Player p = allowed("fixer", "fix");
		Player other = TestServer.player("fixOther");
		when(p.getDisplayName()).thenReturn("Fixer");
		// doAnswer is used instead of thenReturn because getOnlinePlayers returns a wildcard
		// Collection, and thenReturn with a List of Player does not compile against that type.
		doAnswer(i -> Arrays.asList(other)).when(server).getOnlinePlayers();
		when(server.getPlayer("fixOther")).thenReturn(other);

		// Without an argument the sender is fixed: each online player and the sender hide and then
		// show each other.
		new Fix().onCommand(p, null, "fix", NONE);
		verify(other).hidePlayer(p);
		verify(p).hidePlayer(other);
		verify(other).showPlayer(p);
		verify(p).showPlayer(other);
		verify(p).sendMessage(prefix + "Du wurdest §agefixt§7!");

		// With a name the target is fixed the same way, so every hide and show count rises to two,
		// and both sides get a message.
		new Fix().onCommand(p, null, "fix", new String[] {"fixOther"});
		verify(other, times(2)).hidePlayer(p);
		verify(p, times(2)).hidePlayer(other);
		verify(other, times(2)).showPlayer(p);
		verify(p, times(2)).showPlayer(other);
		verify(p).sendMessage(prefix + "Der Spieler §cfixOther §7wurde §agefixt§7!");
		verify(other).sendMessage(prefix + "Du wurdest von §cFixer §agefixt§7!");

		new Fix().onCommand(p, null, "fix", new String[] {"offline"});
		verify(p).sendMessage(prefix + "Der Spieler §coffline §7ist nicht §aOnline§7!");
	}

	@Test
	void spawnTeleportsToTheStoredPointOrSaysItWasNeverSet() throws Exception {
		Player p = allowed("spawner", "spawn");
		// Removing spawn.yml gives the never-set case: a message and no teleport.
		new File("plugins/KnockbackFFA/spawn.yml").delete();
		new Spawn().onCommand(p, null, "spawn", NONE);
		verify(p).sendMessage(prefix + "Es wurde §cnie §7ein Spawn gesetzt!");
		verify(p, never()).teleport(any(Location.class));

		World arena = mock(World.class);
		when(server.getWorld("arena")).thenReturn(arena);
		when(p.getLocation()).thenReturn(new Location(null, 0, 0, 0));
		// The stored coordinates and angles must come back unchanged, with the world looked up by
		// its saved name through getWorld.
		TestServer.writeSpawn("arena", 1.5, 64, -2.5, 90, 10);
		new Spawn().onCommand(p, null, "spawn", NONE);
		ArgumentCaptor<Location> to = ArgumentCaptor.forClass(Location.class);
		verify(p).teleport(to.capture());
		assertEquals(new Location(arena, 1.5, 64, -2.5, 90, 10), to.getValue());
		verify(p).sendMessage(prefix + "Du wurdest zum §aSpawn §7teleportiert!");
	}
}
