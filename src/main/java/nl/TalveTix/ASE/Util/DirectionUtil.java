/*
 * Turns the horizontal movement between two Bukkit locations into a Dutch compass word, ignoring
 * Y. The first method picks by the signs of both the X and Z deltas, and the second by whichever
 * axis moved further. Both return null when their scheme yields no answer, and neither keeps
 * state.
 */
package nl.TalveTix.ASE.Util;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class DirectionUtil {
	
	public static String countDirection(Location oldL, Location newL) {
	    double changeInX = newL.getX() - oldL.getX();
	    double changeInZ = newL.getZ() - oldL.getZ();
	    // Only diagonal moves get a word, e.g. delta X 3, Z -1 gives "Zuid"; any zero delta on
	    // either axis falls through to null.
	    if (changeInX > 0) {
	        if (changeInZ > 0) {
	            return "Noord";
	        } else if (changeInZ < 0) {
	        	return "Zuid";
	        }
	   }
	    if (changeInX < 0) {
	        if (changeInZ > 0) {
	            return "Oost";
	        } else if (changeInZ < 0) {
	            return "West";
	        }
	   }
	    if((changeInX == 0) && (changeInZ == 0)) {
	        return null;
	   }
	    return null;
	}
	
	/**
	 * Subtracts from a copy, so the caller's newL is left unchanged.
	 * The larger horizontal axis wins; e.g. delta (2, 0, -5) gives "Noord".
	 */
	public static String countDirectionVector(Location oldL, Location newL) {
	    Vector vec = newL.clone().subtract(oldL).toVector();
	    double vecx = vec.getX();
	    double vecz = vec.getZ();
	    if(Math.abs(vecx) > Math.abs(vecz)){
	        return vecx > 0 ? "Oost" : "West";
	   } else if (Math.abs(vecx) < Math.abs(vecz)) {
	        return vecz > 0 ? "Zuid" : "Noord";
	   }
	    // Reached when both axes moved equally far, including no movement at all, e.g. delta (3,
	    // 0, 3).
	    return null;
	}

}
