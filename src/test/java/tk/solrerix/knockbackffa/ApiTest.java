/*
 * Checks two helpers end to end: that CoinsAPI balances change in sequence and are written to
 * coins.yml on disk, and that ActionBar hands the player's connection exactly one chat packet of
 * type 2.
 */
package tk.solrerix.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.verify;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import io.netty.buffer.Unpooled;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import tk.solrerix.knockbackffa.api.CoinsAPI;
import tk.solrerix.knockbackffa.cmds.ActionBar;

class ApiTest {

	@Test
	void coinsAreKeptInCoinsYml() {
		CoinsAPI.setMoney("apiUser", 10);
		CoinsAPI.addMoney("apiUser", 5);
		CoinsAPI.removeMoney("apiUser", 3);
		// 10 + 5 - 3 = 12, read both through the API and from the file; a name that was never set
		// reads 0.
		assertEquals(12, CoinsAPI.getMoney("apiUser"));
		assertEquals(12, YamlConfiguration.loadConfiguration(new File("plugins/KnockbackFFA/coins.yml")).getInt("apiUser.coins"));
		assertEquals(0, CoinsAPI.getMoney("apiNobody"));
	}

	@Test
	void actionBarSendsAChatPacketOfType2() throws Exception {
		CraftPlayer p = TestServer.craftPlayer("barUser");
		ActionBar.sendActionBar(p, "§a+ 5");

		ArgumentCaptor<Packet<?>> sent = ArgumentCaptor.forClass(Packet.class);
		verify(p.getHandle().playerConnection).sendPacket(sent.capture());
		// The captured packet is written into a fresh buffer and read back, and the test expects
		// the message as a JSON string followed by the type byte 2.
		PacketDataSerializer wire = new PacketDataSerializer(Unpooled.buffer());
		((PacketPlayOutChat) sent.getValue()).b(wire);
		assertEquals("\"§a+ 5\"", wire.c(32767));
		assertEquals(2, wire.readByte());
	}
}
