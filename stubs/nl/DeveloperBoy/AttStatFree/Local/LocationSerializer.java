// Stand-in for the attraction-status plug-in: reads "world,10,64,-3" as a location.
package nl.DeveloperBoy.AttStatFree.Local;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationSerializer {

	public static Location deserialize(String text) {
		String[] parts = text.split(",");
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
	}
}
