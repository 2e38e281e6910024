/*
 * Runs the opengate and closegate commands through Console against a fence gate at 10,64,-5 and
 * checks the block state and data.yml afterwards. The plugin keeps an open gate under the key
 * world_10_64_-5 in Gates and lists it in GatesList, and both must be gone once the gate closes.
 * Each test builds the same setup: an op player holding both gate permissions and a closed gate.
 */
package nl.TalveTix.ASE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class GateTest {
	
	/**
	 * JUnit makes a new instance for each test method, so every test starts a fresh server over an
	 * emptied plugins folder.
	 */
	private final Console console = new Console();
	
	GateTest() {
		console.run("player op world 0 64 0 ase.opengate ase.closegate", "block world 10 64 -5 FENCE_GATE");
	}
	
	/**
	 * Reads the file from disk, so this passes only if the plugin saved its data after closing the
	 * gate.
	 */
	private static void assertGateDataGone() {
		FileConfiguration data = Console.file("plugins/ASE/data.yml");
		assertTrue(data.getStringList("GatesList").isEmpty());
		assertNull(data.get("Gates.world_10_64_-5"));
	}
	
	@Test
	void theMaxthWalkerClosesTheGate() {
		// Both players stand in the gate's own block, since 10.5,-4.5 and 10.2,-4.8 round down to
		// 10,-5.
		console.run("player a world 10.5 64 -4.5", "player b world 10.2 64 -4.8");
		assertTrue(console.run("op: /ase opengate 10 64 -5 2").contains("Er kunnen nu maximaal 2 bezoekers doorheen lopen!"));
		// The first walker leaves the block: the counter is 1 of 2 and the gate stays open.
		console.run("move a 10 64 -3");
		assertEquals(1, Console.file("plugins/ASE/data.yml").getInt("Gates.world_10_64_-5.PlayersWalkedAlready"));
		assertTrue(console.run("block world 10 64 -5").contains("FENCE_GATE open"));
		// The second walker brings the count to the maximum of 2, so the gate shuts and its data
		// is removed.
		assertTrue(console.run("move b 11 64 -5", "block world 10 64 -5").contains("FENCE_GATE closed"));
		assertGateDataGone();
	}
	
	@Test
	void gatesWhoseCoordinatesAddUpAlikeKeepTheirOwnCounters() {
		// Both gates sum to 69 (10+64-5 and -5+64+10); the first allows 1 walker and the second
		// allows 3.
		console.run("block world -5 64 10 FENCE_GATE", "op: /ase opengate 10 64 -5 1", "op: /ase opengate -5 64 10 3", "player a world 10.5 64 -4.5");
		// Closing the first gate after its single walker must leave the second gate's entry in
		// place.
		assertTrue(console.run("move a 10 64 -3", "block world 10 64 -5").contains("FENCE_GATE closed"));
		assertEquals(3, Console.file("plugins/ASE/data.yml").getInt("Gates.world_-5_64_10.MaxPlayers"));
	}
	
	@Test
	void aPlayerClosesAGateThatWasOpened() {
		console.run("op: /ase opengate 10 64 -5 3");
		assertTrue(console.run("op: /ase closegate 10 64 -5").contains("Gelukt! De gate is gesloten!"));
		assertTrue(console.run("block world 10 64 -5").contains("FENCE_GATE closed"));
		assertGateDataGone();
	}
	
	@Test
	void aCommandBlockOpensAndClosesAGate() {
		// A command block as sender gets the message prefixed [commandblock] with colour code a,
		// and a maximum of 1 picks the singular word bezoeker.
		String out = console.run("commandblock world 0 60 0 /ase opengate 10 64 -5 1", "block world 10 64 -5");
		assertTrue(out.contains("[commandblock] \u00a7aGelukt! De gate is geopend! Er kan nu maximaal 1 bezoeker doorheen lopen!"));
		assertTrue(out.contains("FENCE_GATE open"));
		out = console.run("commandblock world 0 60 0 /ase closegate 10 64 -5", "block world 10 64 -5");
		assertTrue(out.contains("FENCE_GATE closed"));
		assertGateDataGone();
	}
	
	@Test
	void refusals() {
		// The block at 12,64,-5 is not a gate.
		assertTrue(console.run("op: /ase opengate 12 64 -5 2").contains("Whoops! Dit is geen fence gate!"));
		// The gate at 10,64,-5 exists but was never opened through the plugin.
		assertTrue(console.run("op: /ase closegate 10 64 -5").contains("Whoops! Deze gate is niet door de plugin geopend!"));
		console.run("player guest world 0 64 0");
		// guest is created without any permission.
		assertTrue(console.run("guest: /ase opengate 10 64 -5 2").contains("Whoops! Je hebt hier geen permissie voor!"));
		// None of the refused calls may have opened the gate.
		assertFalse(console.run("block world 10 64 -5").contains("open"));
	}
}
