/*
 * Exercises the remaining listeners with real or mocked events: the chat format, four events that
 * get cancelled, and the villager shop in HitVillager. The shop guards villagers, opens a 27-slot
 * inventory, sells three items for coins and applies them when they are used. One listener
 * instance and one player carry the whole shop flow, and invocations are cleared between rounds so
 * that each round's checks count only its own calls.
 */
package tk.solrerix.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mockito;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.cmds.Delete;
import tk.solrerix.knockbackffa.listener.ChatListener;
import tk.solrerix.knockbackffa.listener.Drop;
import tk.solrerix.knockbackffa.listener.HitVillager;
import tk.solrerix.knockbackffa.listener.Hunger;
import tk.solrerix.knockbackffa.listener.ItemDamage;
import tk.solrerix.knockbackffa.listener.ItemPickUP;
import tk.solrerix.knockbackffa.main.KnockbackFFA;

class ListenersTest {

	@Test
	void chatFormatIsTheDisplayNameWithPercentDoubled() {
		Player p = TestServer.player("chatter");
		when(p.getDisplayName()).thenReturn("50%Max");
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, p, "hallo", new HashSet<Player>());
		new ChatListener().onChat(e);
		// The display name goes into the format verbatim, so its % must be doubled to stay
		// literal; %2$s is the slot the event fills with the message.
		assertEquals("50%%Max§8» §7%2$s", e.getFormat());
	}

	@Test
	void dropHungerItemDamageAndPickupAreCancelled() {
		Player p = TestServer.player("arena");
		PlayerDropItemEvent drop = new PlayerDropItemEvent(p, mock(Item.class));
		FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(p, 5);
		PlayerItemDamageEvent damage = new PlayerItemDamageEvent(p, new ItemStack(Material.STICK), 1);
		PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(p, mock(Item.class), 0);
		new Drop().onDrop(drop);
		new Hunger().onHunger(hunger);
		new ItemDamage().onItemDamage(damage);
		new ItemPickUP().onItemPickUP(pickup);
		assertTrue(drop.isCancelled());
		assertTrue(hunger.isCancelled());
		assertTrue(damage.isCancelled());
		assertTrue(pickup.isCancelled());
	}

	/**
	 * A mocked click where both the top inventory and the clicked inventory are the shop, so the
	 * listener sees a click inside the shop on the given item.
	 */
	private static InventoryClickEvent click(Player p, Inventory shop, ItemStack item) {
		InventoryClickEvent click = mock(InventoryClickEvent.class);
		when(click.getWhoClicked()).thenReturn(p);
		when(click.getInventory()).thenReturn(shop);
		when(click.getClickedInventory()).thenReturn(shop);
		when(click.getCurrentItem()).thenReturn(item);
		return click;
	}

	@Test
	void villagerShopProtectsSellsAndUsesItems() {
		HitVillager shopListener = new HitVillager();
		Player p = TestServer.player("shopper");
		PlayerInventory inv = p.getInventory();
		Villager villager = mock(Villager.class);

		// Hits on villagers are cancelled unless the player is in Delete.delete.
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, villager, DamageCause.ENTITY_ATTACK, 1);
		shopListener.onHit(hit);
		assertTrue(hit.isCancelled());
		// The name is removed again right away because Delete.delete is static and would leak into
		// other tests.
		Delete.delete.add("shopper");
		shopListener.onHit(hit);
		Delete.delete.remove("shopper");
		assertFalse(hit.isCancelled());

		PlayerInteractEntityEvent rightClick = new PlayerInteractEntityEvent(p, villager);
		// Right-clicking a villager is cancelled and opens the shop instead; the captured
		// inventory is a real one, built through the server's createInventory stub.
		shopListener.onRightClick(rightClick);
		assertTrue(rightClick.isCancelled());
		ArgumentCaptor<Inventory> opened = ArgumentCaptor.forClass(Inventory.class);
		verify(p).openInventory(opened.capture());
		Inventory shop = opened.getValue();
		assertEquals(27, shop.getSize());
		assertEquals("§8»§6KnockbackFFA §7Shop", shop.getTitle());

		// Parallel arrays: shop item i has the name names[i], sits in slots[i] and costs
		// prices[i].
		String[] names = {"§8» §6Speed §8«", "§8» §6Heal §8«", "§8» §6Stärke §8«"};
		int[] slots = {10, 13, 16};
		int[] prices = {10, 10, 15};
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], shop.getItem(slots[i]).getItemMeta().getDisplayName());
			InventoryClickEvent click = click(p, shop, shop.getItem(slots[i]));

			// One coin short: refused, nothing changes.
			CoinsAPI.setMoney("shopper", prices[i] - 1);
			shopListener.onClick(click);
			verify(click).setCancelled(true);
			verify(p).sendMessage(KnockbackFFA.prefix + "§cDazu hast du nicht genug Coins!");
			verify(inv, never()).addItem(any(ItemStack.class));
			assertEquals(prices[i] - 1, CoinsAPI.getMoney("shopper"));

			// Exactly the price: taken, and the item is added.
			CoinsAPI.setMoney("shopper", prices[i]);
			// With exactly the price, the balance drops to 0 and one copy named like the shop item
			// goes into the player's inventory; for Stärke that is 15 - 15 = 0.
			shopListener.onClick(click);
			assertEquals(0, CoinsAPI.getMoney("shopper"));
			ArgumentCaptor<ItemStack> bought = ArgumentCaptor.forClass(ItemStack.class);
			verify(inv).addItem(bought.capture());
			assertEquals(names[i], bought.getValue().getItemMeta().getDisplayName());
			// Cleared so that the next round's single-call checks on sendMessage and addItem do
			// not also count this round's calls.
			Mockito.clearInvocations(p, inv);
		}

		// Empty slots, an empty hand and unnamed items are no shop items.
		for (ItemStack none : new ItemStack[] {new ItemStack(Material.AIR), new ItemStack(Material.STICK)}) {
			// Air and an unnamed stick stand in for an empty slot and a plain item. Each is used
			// both as the clicked item and as the item in hand for a right-click in the air, and
			// neither may add or replace anything.
			shopListener.onClick(click(p, shop, none));
			when(p.getItemInHand()).thenReturn(none);
			shopListener.onClick(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, none, null, BlockFace.SELF));
		}
		verify(inv, never()).addItem(any(ItemStack.class));
		verify(inv, never()).setItemInHand(any());

		// Using a bought item takes one from the stack, and the rest keeps its name.
		PotionEffectType[] effects = {PotionEffectType.SPEED, null, PotionEffectType.INCREASE_DAMAGE};
		// A null entry marks Heal, which sets health to 20 instead of adding an effect.
		for (int i = 0; i < 3; i++) {
			// A stack of two feathers carrying a shop name, so the item is recognised by its name
			// and not by its material.
			ItemStack held = HitVillager.createItem(Material.FEATHER, 2, names[i], null);
			when(p.getItemInHand()).thenReturn(held);
			shopListener.onClick(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, held, null, BlockFace.SELF));
			ArgumentCaptor<ItemStack> left = ArgumentCaptor.forClass(ItemStack.class);
			verify(inv).setItemInHand(left.capture());
			// 2 - 1 = 1 left in hand.
			assertEquals(1, left.getValue().getAmount());
			assertEquals(names[i], left.getValue().getItemMeta().getDisplayName());
			if (effects[i] == null) {
				verify(p).setHealth(20.0);
			} else {
				ArgumentCaptor<PotionEffect> effect = ArgumentCaptor.forClass(PotionEffect.class);
				verify(p).addPotionEffect(effect.capture());
				assertEquals(effects[i], effect.getValue().getType());
				// 240 ticks is 12 seconds at 20 ticks a second, and amplifier 1 is level II.
				assertEquals(240, effect.getValue().getDuration());
				assertEquals(1, effect.getValue().getAmplifier());
			}
			Mockito.clearInvocations(p, inv);
		}
	}
}
