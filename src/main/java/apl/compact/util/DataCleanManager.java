/*
 * Empties the app's internal cache, external cache and files directories by deleting their
 * contents recursively, and deletes every database the app lists; each method works on its own.
 */
package apl.compact.util;

import android.content.Context;

import java.io.File;

/** Deletes the app's caches, files and databases (settings "clear cache", upgrade from old versions). */
public final class DataCleanManager {
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		deleteContents(context.getExternalCacheDir());
	}

	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) context.deleteDatabase(name);
	}

	private static void deleteContents(File dir) {
		// A missing external cache directory (null) or a directory that cannot be listed
		// (listFiles null) leaves nothing to do.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			// Subdirectories are emptied first because File.delete fails on a directory that still
			// has entries; the directory passed in is itself kept.
			if (f.isDirectory()) deleteContents(f);
			f.delete();
		}
	}
}
