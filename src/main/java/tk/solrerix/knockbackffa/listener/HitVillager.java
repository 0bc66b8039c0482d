/*
 * Runs a coin shop inside the game through villagers. Villager hits are cancelled unless the
 * attacker's name is in Delete.delete, and right-clicking a villager opens a 27-slot chest
 * offering Speed, Heal and Strength. The click handler recognises that chest by its title, charges
 * coins through CoinsAPI and gives the player the bought item. The interact handler then uses up
 * one such item on right-click and applies its effect. Items are matched only by display name, so
 * the names passed to createItem in all three handlers must stay identical.
 */
package tk.solrerix.knockbackffa.listener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.cmds.Delete;
import tk.solrerix.knockbackffa.main.KnockbackFFA;

public class HitVillager implements Listener {

    /**
     * Sets the given display name on the stack. A null lore leaves the item without lore; any
     * other text becomes its single lore line.
     */
    public static ItemStack createItem(Material mat, int amount, String displayname, String lore) {
        List<String> list = new ArrayList<>();
        ItemStack item = new ItemStack(mat, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayname);
        if (lore != null) {
            list.add(lore);
            meta.setLore(list);
        }
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        // Only player hits on villagers are handled. The flag is set both ways, so setting false
        // also clears a cancel made earlier in the event's handling.
        if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            if (e.getEntity() instanceof Villager) {
                if (Delete.delete.contains(p.getName())) {
                    e.setCancelled(false);
                } else {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onRightClick(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        if (e.getRightClicked() instanceof Villager) {
            // Cancelled so the villager's default interaction does not run in place of the shop
            // window.
            e.setCancelled(true);
            // onClick finds this window by this exact title, so the two strings must stay equal.
            Inventory shop = Bukkit.createInventory(null, 27, "§8»§6KnockbackFFA §7Shop");
            // The filler pane's name is only a colour code, so clicking it passes the name check
            // in onClick but matches no product.
            ItemStack air = createItem(Material.STAINED_GLASS_PANE, 1, "§a", "§a");
            ItemStack speed = createItem(Material.FEATHER, 1, "§8» §6Speed §8«", "Kaufe diesem Item um Speed zu bekommen! (10 Coins)");
            ItemStack heal = createItem(Material.REDSTONE, 1, "§8» §6Heal §8«", "Kaufe diesem Item um dich zu healen! (10 Coins)");
            ItemStack stärke = createItem(Material.NETHER_STAR, 1, "§8» §6Stärke §8«", "Kaufe diesem Item um stärker zu sein! (15 Coins)");
            // There are three rows of nine slots. The products sit at slots 10, 13 and 16 in the
            // middle row, and every other slot holds a pane.
            shop.setItem(0, air);
            shop.setItem(1, air);
            shop.setItem(2, air);
            shop.setItem(3, air);
            shop.setItem(4, air);
            shop.setItem(5, air);
            shop.setItem(6, air);
            shop.setItem(7, air);
            shop.setItem(8, air);
            shop.setItem(9, air);
            shop.setItem(10, speed);
            shop.setItem(11, air);
            shop.setItem(12, air);
            shop.setItem(13, heal);
            shop.setItem(14, air);
            shop.setItem(15, air);
            shop.setItem(16, stärke);
            shop.setItem(17, air);
            shop.setItem(18, air);
            shop.setItem(19, air);
            shop.setItem(20, air);
            shop.setItem(21, air);
            shop.setItem(22, air);
            shop.setItem(23, air);
            shop.setItem(24, air);
            shop.setItem(25, air);
            shop.setItem(26, air);
            p.openInventory(shop);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (e.getInventory().getName().equals("§8»§6KnockbackFFA §7Shop")) {
            // Cancelled before the other checks, so no click while the shop is open moves items,
            // even in the player's own inventory.
            e.setCancelled(true);
            // Only named items in the shop itself are products: empty slots, unnamed items and the
            // player's own inventory below are skipped.
            if (!e.getInventory().equals(e.getClickedInventory()) || e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
                return;
            }
            if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§8» §6Speed §8«")) {
                // A negative result means the player cannot pay. With 9 coins, 9 - 10 = -1 and the
                // buy is refused; with 10 coins the result is 0, so the buy goes through and
                // leaves 0.
                int coins = CoinsAPI.getMoney(p.getName()) - 10;
                if (coins <= -1) {
                    p.sendMessage(KnockbackFFA.prefix + "§cDazu hast du nicht genug Coins!");
                } else {
                    CoinsAPI.removeMoney(p.getName(), 10);
                    // The bought item keeps the shop's display name, which the right-click handler
                    // matches, but gets a new lore line.
                    ItemStack speed = createItem(Material.FEATHER, 1, "§8» §6Speed §8«", "Rechtsklick für Speed!");
                    p.getInventory().addItem(speed);
                }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§8» §6Heal §8«")) {
                int coins = CoinsAPI.getMoney(p.getName()) - 10;
                if (coins <= -1) {
                    p.sendMessage(KnockbackFFA.prefix + "§cDazu hast du nicht genug Coins!");
                } else {
                    CoinsAPI.removeMoney(p.getName(), 10);
                    ItemStack heal = createItem(Material.REDSTONE, 1, "§8» §6Heal §8«", "Rechtsklick fürs heilen!");
                    p.getInventory().addItem(heal);
                }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§8» §6Stärke §8«")) {
                // Strength costs 15, so a balance of 14 gives -1 and is refused.
                int coins = CoinsAPI.getMoney(p.getName()) - 15;
                if (coins <= -1) {
                    p.sendMessage(KnockbackFFA.prefix + "§cDazu hast du nicht genug Coins!");
                } else {
                    CoinsAPI.removeMoney(p.getName(), 15);
                    ItemStack stärke = createItem(Material.NETHER_STAR, 1, "§8» §6Stärke §8«", "Rechtsklick für Stärke!");
                    p.getInventory().addItem(stärke);
                }
            }
        }
    }
    /**
     * Shop items are used only by right-clicking in air or on a block.
     */
    @EventHandler
    public void onClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // held stack with one item consumed; the clone keeps the name, so the rest stays usable
        ItemStack old = p.getItemInHand().clone();
        old.setAmount(old.getAmount() - 1);
        // An empty hand or an unnamed item is no shop item.
        if (!p.getItemInHand().hasItemMeta() || !p.getItemInHand().getItemMeta().hasDisplayName()) {
            return;
        }
        if ((e.getAction().equals(Action.RIGHT_CLICK_AIR)) || (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
            if (p.getItemInHand().getItemMeta().getDisplayName().equals("§8» §6Speed §8«")) {
                // The held stack is swapped for the copy with one fewer item before the effect is
                // given.
                p.getInventory().setItemInHand(old);
                // At 20 ticks per second, 20 * 12 = 240 ticks, or 12 seconds; amplifier 1 is level
                // II.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20 * 12, 1));
            } else if (p.getItemInHand().getItemMeta().getDisplayName().equals("§8» §6Heal §8«")) {
                p.getInventory().setItemInHand(old);
                // Health is set to 20.0 (ten hearts) directly, not added to.
                p.setHealth(20.0);
            } else if (p.getItemInHand().getItemMeta().getDisplayName().equals("§8» §6Stärke §8«")) {
                p.getInventory().setItemInHand(old);
                p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 20 * 12, 1));
            }
        }
    }

}
