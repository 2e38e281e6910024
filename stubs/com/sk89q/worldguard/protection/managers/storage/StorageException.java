// Stand-in for the WorldGuard API.
package com.sk89q.worldguard.protection.managers.storage;

public class StorageException extends Exception {
}
