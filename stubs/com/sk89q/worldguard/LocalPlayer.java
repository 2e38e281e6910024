// Stand-in for the WorldGuard API: a player as WorldGuard sees one.
package com.sk89q.worldguard;

public class LocalPlayer {
}
