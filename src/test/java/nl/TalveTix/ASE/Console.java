package nl.TalveTix.ASE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Starts the stand-in server with the plugin in an empty plugins folder, as the README's start
 * command does, and runs console lines on it.
 */
class Console {
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	Console() {
		try (Stream<java.nio.file.Path> files = Files.walk(new File("plugins").toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (Exception e) {
			// No plugins folder yet.
		}
		try {
			new Server(new PrintStream(out, true, "UTF-8")).start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	/** What the lines print. */
	String run(String... lines) {
		return printedBy(() -> {
			for(String line : lines) {
				Bukkit.getServer().run(line);
			}
		});
	}
	
	String printedBy(Runnable call) {
		int from = printed().length();
		call.run();
		return printed().substring(from);
	}
	
	private String printed() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
	
	/** A yml file as it stands on disk. */
	static FileConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File(path));
	}
}
