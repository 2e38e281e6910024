/*
 * Tests the show countdown and the TimeEvent calls that open or close every attraction, all
 * working on the data file of the attraction-status plugin. The Console field starts the server
 * before the constructor body writes that file, which works because that plugin's API reads its
 * files again on every call. The file holds two attractions and the show Aquanura.
 */
package nl.TalveTix.ASE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class ShowTest {
	
	/**
	 * Belongs to the attraction-status plugin, not to ASE.
	 */
	private static final String DATA = "plugins/AttStatFree/data.yml";
	
	private final Console console = new Console();
	
	/**
	 * Two attractions and a show, after an ID with no name; Baron has a sign at 10,64,-3 and a lost
	 * one at 12,64,-3.
	 */
	ShowTest() throws Exception {
		// IDList starts with 4, which has no entry under ID; Python is already open and Baron is
		// closed.
		Files.write(Paths.get(DATA), ("Data:\n  IDList: [4, 1, 2, 3]\n  ID:\n    1: {Naam: Baron, Show: false}\n"
				+ "    2: {Naam: Python, Show: false}\n    3: {Naam: Aquanura, Show: true}\n"
				+ "  Coaster:\n    Python: {status: 1}\n    Baron: {status: 0, signenabled: true, signlist: ['world,10,64,-3', 'world,12,64,-3']}\n")
				.getBytes(StandardCharsets.UTF_8));
		// Only the first of Baron's two sign locations gets a sign block.
		console.run("player anna world 0 64 0 ase.startshow", "block world 10 64 -3 SIGN_POST");
	}
	
	@Test
	void startshowCountsDownAndSetsTheStatus() {
		// ID 3 is Aquanura, the only ID marked as a show.
		console.run("anna: /ase startshow 3");
		// Within the first 10 seconds, only the announcement and the countdown from 10 to 1 may
		// appear.
		String out = console.run("wait 10");
		assertTrue(out.startsWith("[broadcast] \u00a76De show Aquanura gaat zo beginnen!"));
		assertTrue(out.contains("De show Aquanura begint over 10 seconden!") && out.contains("begint over 1 seconden!"));
		assertFalse(out.contains("is begonnen"));
		out = console.run("wait 1");
		assertTrue(out.contains("[broadcast] \u00a7aDe show Aquanura is begonnen!"));
		assertEquals("bezig", Console.file(DATA).getString("Data.Coaster.Aquanura.status"));
		// Nothing more is printed once the show has begun.
		assertEquals("", console.run("wait 2"));
	}
	
	@Test
	void startshowRefusesWhatIsNoShow() {
		assertTrue(console.run("anna: /ase startshow 1").contains("Whoops! Dit is helemaal geen show!"));
		// A refused ID starts no countdown, so 11 seconds pass in silence.
		assertEquals("", console.run("wait 11"));
	}
	
	@Test
	void openAttractiesOpensEveryAttractionButTheShow() {
		// printedBy captures the output of a direct static call without any console line.
		String out = console.printedBy(TimeEvent::openAttracties);
		assertTrue(out.contains("[broadcast] \u00a78[\u00a7bAttStat\u00a78] \u00a77Baron is nu \u00a7aGeopend\u00a77!"));
		FileConfiguration data = Console.file(DATA);
		assertEquals(1, data.getInt("Data.Coaster.Baron.status"));
		assertEquals(1, data.getInt("Data.Coaster.Python.status"));
		// The show is skipped, so it gets no Coaster entry.
		assertNull(data.get("Data.Coaster.Aquanura"));
		// The location without a sign block is dropped from signlist.
		assertEquals(Collections.singletonList("world,10,64,-3"), data.getStringList("Data.Coaster.Baron.signlist"));
		assertTrue(console.run("block world 10 64 -3").contains("[, , \u00a7aGeopend, ]"));
		// Slot 1 holds an item and slot 2 is empty, so the show added none.
		assertTrue(nl.DeveloperBoy.AttStatFree.Main.GUI.getItem(1) != null && nl.DeveloperBoy.AttStatFree.Main.GUI.getItem(2) == null);
	}
	
	@Test
	void closeAttractiesClosesThem() {
		String out = console.printedBy(TimeEvent::closeAttracties);
		assertTrue(out.contains("Python is nu \u00a7cGesloten"));
		// Comparing against 0 with get passes only if an Integer was stored, not the text "0".
		assertEquals(0, Console.file(DATA).get("Data.Coaster.Python.status"));
		// The sign's third line now shows the closed text.
		assertTrue(console.run("block world 10 64 -3").contains("\u00a7cGesloten"));
	}
}
