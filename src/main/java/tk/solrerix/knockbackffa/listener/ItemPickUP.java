/*
 * Cancels every item pickup by players, so dropped items stay on the ground.
 */
package tk.solrerix.knockbackffa.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemPickUP implements Listener {

    @EventHandler
    public void onItemPickUP(PlayerPickupItemEvent e) {
        e.setCancelled(true);
    }

}
