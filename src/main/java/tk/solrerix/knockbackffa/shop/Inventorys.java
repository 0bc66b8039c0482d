/*
 * Builds and opens the same shop window as HitVillager.onRightClick, through static helpers that
 * need no event. createItem makes a named item with an optional single lore line.
 * rightClickVillager fills a 27-slot chest with filler panes around three products and shows it to
 * the player. The title and product names must match the strings HitVillager.onClick compares, or
 * buys made in this window are not recognised.
 */
package tk.solrerix.knockbackffa.shop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Inventorys {

    /**
     * Same as HitVillager.createItem: a null lore leaves the item without lore.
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

    public static void rightClickVillager(Player player) {
        // This title must stay equal to the one HitVillager.onClick checks.
        Inventory shop = Bukkit.createInventory(null, 27, "§8»§6KnockbackFFA §7Shop");
        ItemStack air = createItem(Material.STAINED_GLASS_PANE, 1, "§a", "§a");
        ItemStack speed = createItem(Material.FEATHER, 1, "§8» §6Speed §8«", "Kaufe diesem Item um Speed zu bekommen! (10 Coins)");
        ItemStack heal = createItem(Material.REDSTONE, 1, "§8» §6Heal §8«", "Kaufe diesem Item um dich zu healen! (10 Coins)");
        ItemStack stärke = createItem(Material.NETHER_STAR, 1, "§8» §6Stärke §8«", "Kaufe diesem Item um stärker zu sein! (15 Coins)");
        // Panes fill every slot except 10, 13 and 16, which hold the products.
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
        player.openInventory(shop);
    }
}
