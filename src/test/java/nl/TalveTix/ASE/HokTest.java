/*
 * Tests the staff hut: a region made from a WorldEdit selection, recorded under HokRegions and
 * HokRegion.<name> in data.yml, with room for at most one occupant, whose name is kept in
 * aliemandinpers. Other players who walk in are pushed back to where they were, and so are players
 * without ase.hokenter when PermissionOnly is on. The hut is freed when its occupant moves out, is
 * teleported, quits or dies. setHut builds the same hut for most tests.
 */
package nl.TalveTix.ASE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import nl.TalveTix.ASE.WG.CustomFlags;
import nl.TalveTix.ASE.WG.WorldUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class HokTest {
	
	private final Console console = new Console();
	/**
	 * Block 1,64,1 lies inside the hut box from 0 to 2 on each axis.
	 */
	private final Location inside = new Location(Bukkit.getWorld("world"), 1, 64, 1);
	
	/** Sets hut hok1 over 0,64,0 to 2,66,2 and puts players bob and carl outside it. */
	private String setHut() {
		// op marks 0,64,0 and 2,66,2 as the corners, creates the hut and then steps out to 5,64,5;
		// bob and carl start at x 5, outside the box.
		return console.run("player op world 0 64 0 ase.setmedewerkershok ase.removemedewerkershok", "op: //pos1",
				"move op 2 66 2", "op: //pos2", "op: /ase setmedewerkershok hok1", "move op 5 64 5",
				"player bob world 5 64 1", "player carl world 5 64 1");
	}
	
	/**
	 * x 5 means the player was pushed back, and x 1 means the player got in.
	 */
	private static int x(String player) {
		return Bukkit.getServer().getPlayer(player).getLocation().getBlockX();
	}
	
	@Test
	void aHutIsSetFromTheSelectionAndRemoved() {
		assertTrue(setHut().contains("Gelukt! De region is toegevoegd!"));
		assertNotNull(WorldUnit.getRegionfromStringInWorld("hok1", inside));
		assertEquals(Collections.singletonList("hok1"), Console.file("plugins/ASE/data.yml").getStringList("HokRegions"));
		// bob is inside while the hut is removed, so the removal must also clear an occupied
		// entry.
		console.run("move bob 1 64 1", "op: /ase removemedewerkershok hok1");
		FileConfiguration data = Console.file("plugins/ASE/data.yml");
		assertNull(WorldUnit.getRegionfromStringInWorld("hok1", inside));
		assertTrue(data.getStringList("HokRegions").isEmpty());
		assertNull(data.get("HokRegion.hok1"));
	}
	
	@Test
	void oneOccupantAtATime() {
		setHut();
		console.run("move bob 1 64 1");
		assertEquals("bob", Console.file("plugins/ASE/data.yml").getString("HokRegion.hok1.aliemandinpers"));
		// carl is refused while bob is inside and stays at x 5.
		assertTrue(console.run("move carl 1 64 1").contains("[carl] \u00a7cWhoops! Er zit al iemand in dit hok!"));
		assertEquals(5, x("carl"));
		// bob leaving frees the hut, so carl's next move in succeeds and he becomes the occupant.
		console.run("move bob 5 64 1", "move carl 1 64 1");
		assertEquals(1, x("carl"));
		assertEquals("carl", Console.file("plugins/ASE/data.yml").getString("HokRegion.hok1.aliemandinpers"));
	}
	
	@Test
	void anOccupantTeleportedOutLoggedOutOrDeadFreesTheHut() {
		setHut();
		// Each round recreates bob outside the hut, moves him in and then takes him out in one of
		// three ways; the line doubles as the failure message.
		for(String out : new String[] {"tp bob 20 64 20", "quit bob", "die bob"}) {
			console.run("player bob world 5 64 1", "move bob 1 64 1", out);
			// The hut is freed by setting the occupant to an empty string, not by removing the
			// key.
			assertEquals("", Console.file("plugins/ASE/data.yml").getString("HokRegion.hok1.aliemandinpers"), out);
		}
	}
	
	@Test
	void permissionOnlyPushesBackPlayersWithoutHokenter() {
		setHut();
		// Changes the plugin's own config object in memory, because getConfig returns it directly,
		// so no save is needed.
		FileManager.getInstance().getConfig().set("Instellingen.Medewerkershok.PermissionOnly", true);
		console.run("player staff world 5 64 1 ase.hokenter");
		// bob lacks ase.hokenter and is pushed back, while staff has it and gets in.
		assertTrue(console.run("move bob 1 64 1").contains("Jij hebt niet de permissie om een medewerkershok te betreden!"));
		assertEquals(5, x("bob"));
		console.run("move staff 1 64 1");
		assertEquals(1, x("staff"));
	}
	
	@Test
	void refusals() {
		// op has no selection yet, so the first attempt is refused; setHut then recreates op and
		// builds the hut.
		console.run("player op world 0 64 0 ase.setmedewerkershok");
		assertTrue(console.run("op: /ase setmedewerkershok hok1").contains("Whoops! Je moet eerst een region selecteren!"));
		setHut();
		// Creating a hut under a name that already exists is refused.
		assertTrue(console.run("op: /ase setmedewerkershok hok1").contains("Whoops! Je hebt deze region al eens aangemaakt!"));
	}
	
	@Test
	void theHutFlagDecidesIsAllowed() {
		setHut();
		// Sets the hut flag on the region directly, without any command.
		WorldUnit.getRegionfromStringInWorld("hok1", inside).setFlag(CustomFlags.hokflag, "true");
		console.run("move bob 1 64 1");
		Player bob = Bukkit.getServer().getPlayer("bob");
		// For bob, inside the flagged region, a value that differs only in case is not allowed,
		// and hasFlag is true; carl, outside every region, is allowed.
		assertFalse(CustomFlags.isAllowed(bob, "TRUE"));
		assertTrue(CustomFlags.hasFlag(bob));
		assertTrue(CustomFlags.isAllowed(Bukkit.getServer().getPlayer("carl"), "true"));
	}
}
