package tk.solrerix.knockbackffa.cmds;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

/**
 * Shows a text in the action bar above the hotbar: a chat packet of type 2.
 */
public class ActionBar {

	public static void sendActionBar(Player p, String message) {
		// Type 2 puts the text above the hotbar instead of in chat; the cast needs a CraftPlayer.
		PacketPlayOutChat packet = new PacketPlayOutChat(new ChatComponentText(message), (byte) 2);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

}
