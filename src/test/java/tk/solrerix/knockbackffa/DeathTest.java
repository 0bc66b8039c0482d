/*
 * Fires death and respawn events at the Death listener and checks coin transfers, the killer's
 * reward, the action bar notice and the respawn point. The spawn file is deleted first and written
 * midway, so the order of steps inside the single test matters. The first death and respawn run
 * with no saved spawn, and all later ones use the arena point.
 */
package tk.solrerix.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.listener.Death;

class DeathTest {

	private final World arena = mock(World.class);

	/**
	 * Builds a victim standing in the arena with the given killer and balance, then fires a death
	 * event with no drops and no experience through the listener.
	 */
	private CraftPlayer killed(String name, int coins, CraftPlayer killer) {
		CraftPlayer victim = TestServer.craftPlayer(name);
		when(victim.getKiller()).thenReturn(killer);
		when(victim.getLocation()).thenReturn(new Location(arena, 0, 0, 0));
		CoinsAPI.setMoney(name, coins);
		new Death().onDeathANDKill(new PlayerDeathEvent(victim, new ArrayList<ItemStack>(), 0, "tot"));
		return victim;
	}

	/**
	 * A killer at the given health with a zero balance, so any coins it has afterwards come from
	 * the kill.
	 */
	private CraftPlayer killer(String name, double health) {
		CraftPlayer killer = TestServer.craftPlayer(name);
		when(killer.getHealth()).thenReturn(health);
		CoinsAPI.setMoney(name, 0);
		return killer;
	}

	@Test
	void deathTakesCoinsPaysTheKillerAndRespawnsAtTheSpawnWithTheStick() throws Exception {
		// The saved world name must resolve to the mocked arena world for the spawn to be read.
		when(TestServer.get().getWorld("arena")).thenReturn(arena);
		// Without a saved spawn the stick is still given, the killer paid, and the server's respawn
		// point stays.
		new File("plugins/KnockbackFFA/spawn.yml").delete();
		CraftPlayer unsaved = killed("victimNoSpawn", 0, killer("killerNoSpawn", 10));
		verify(unsaved.getInventory()).setItem(eq(0), any(ItemStack.class));
		// 0 + 5 = 5, even though the victim had nothing to lose.
		assertEquals(5, CoinsAPI.getMoney("killerNoSpawn"));
		Location bed = new Location(arena, 0, 0, 0);
		PlayerRespawnEvent unsavedRespawn = new PlayerRespawnEvent(unsaved, bed, false);
		new Death().onRespawn(unsavedRespawn);
		assertEquals(bed, unsavedRespawn.getRespawnLocation());

		TestServer.writeSpawn("arena", 1.5, 64, -2.5, 90, 10);

		// A victim with 1 coin keeps it and is shown no loss.
		CraftPlayer killer = killer("killerHurt", 10);
		CraftPlayer poor = killed("victimPoor", 1, killer);
		assertEquals(1, CoinsAPI.getMoney("victimPoor"));
		verify(poor.getHandle().playerConnection, never()).sendPacket(any());
		// The killer gains 5 coins, its bar and 6 health.
		assertEquals(5, CoinsAPI.getMoney("killerHurt"));
		verify(killer.getHandle().playerConnection).sendPacket(any());
		// 10 + 6 = 16.
		verify(killer).setHealth(16.0);

		// A victim with 5 coins loses 2 and sees it; a killer at 16 health is capped at 20.
		CraftPlayer healthy = killer("killerHealthy", 16);
		CraftPlayer rich = killed("victimRich", 5, healthy);
		assertEquals(3, CoinsAPI.getMoney("victimRich"));
		verify(rich.getHandle().playerConnection).sendPacket(any());
		verify(healthy).setHealth(20.0);

		CraftPlayer back = TestServer.craftPlayer("respawner");
		// The respawn event starts in an unrelated world, and the listener must replace it with
		// the saved arena point and put the knockback stick in hotbar slot 0.
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(back, new Location(mock(World.class), 0, 0, 0), false);
		new Death().onRespawn(respawn);
		assertEquals(new Location(arena, 1.5, 64, -2.5, 90, 10), respawn.getRespawnLocation());
		ArgumentCaptor<ItemStack> stick = ArgumentCaptor.forClass(ItemStack.class);
		verify(back.getInventory()).setItem(eq(0), stick.capture());
		assertEquals(Material.STICK, stick.getValue().getType());
		assertEquals("§cPunch-Stick", stick.getValue().getItemMeta().getDisplayName());
		assertEquals(1, stick.getValue().getEnchantmentLevel(Enchantment.KNOCKBACK));
	}
}
