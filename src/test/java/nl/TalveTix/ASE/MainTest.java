/*
 * Tests start-up and general behaviour: config.yml is written with the timer messages, data.yml is
 * created, and the hut flag is registered in WorldGuard under ismedewerkershok. It also checks the
 * help text for bad arguments, the refusal of the console, and that DirectionUtil leaves the
 * locations passed to it unchanged.
 */
package nl.TalveTix.ASE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;

import nl.TalveTix.ASE.Util.DirectionUtil;
import nl.TalveTix.ASE.WG.CustomFlags;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class MainTest {
	
	@Test
	void startWritesConfigMakesDataAndRegistersTheFlag() {
		// Building a Console is enough to start the server and enable the plugin.
		new Console();
		assertTrue(Console.file("plugins/ASE/config.yml").getString("Instellingen.TimerBerichten.Timer").contains("<NogWachten>"));
		assertTrue(new File("plugins/ASE/data.yml").exists());
		WorldGuardPlugin worldguard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
		assertSame(CustomFlags.hokflag, worldguard.getFlagRegistry().get("ismedewerkershok"));
	}
	
	@Test
	void aPlayerWithWrongArgumentsGetsHelpAndTheConsoleIsRefused() {
		Console console = new Console();
		String out = console.run("player anna world 0 64 0", "anna: /ase opengate 1 2", "anna: /ase foo bar");
		// The limit -1 keeps trailing empty parts, so the number of parts minus one counts the
		// occurrences: one help text for each of the 2 bad commands.
		assertEquals(2, out.split("/ase startshow <ShowID>", -1).length - 1);
		// A line without a player prefix runs as the console.
		assertTrue(console.run("/ase startshow 1").contains("[console] \u00a7cWhoops! Alleen spelers kunnen dit uitvoeren!"));
	}
	
	@Test
	void directionsOfAMoveLeaveTheLocationsAlone() {
		World world = new World("world");
		Location newL = new Location(world, 3, 64, -4);
		assertEquals("Noord", DirectionUtil.countDirection(new Location(world, 0, 64, 0), new Location(world, 1, 64, 1)));
		assertEquals("Noord", DirectionUtil.countDirectionVector(new Location(world, 1, 64, 1), newL));
		// newL still has x 3, so countDirectionVector did not change its argument.
		assertEquals(3, newL.getX());
	}
}
