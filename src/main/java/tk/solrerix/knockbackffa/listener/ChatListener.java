package tk.solrerix.knockbackffa.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	/**
	 * Runs asynchronously, so only the event itself is touched here.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		
		// The format is passed to String.format, so the message goes in as %2$s
		e.setFormat(e.getPlayer().getDisplayName().replace("%", "%%") + "§8» §7%2$s");
		
	}
	

}
