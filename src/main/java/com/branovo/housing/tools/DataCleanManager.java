/*
 * Measures and empties a directory tree, such as the cache folder. Both operations recurse over
 * the file tree: the size sums the lengths of plain files, and the cleanup deletes children before
 * their parents. The total is then shown as text with one decimal, in KB, M or G.
 */
package com.branovo.housing.tools;

import java.io.File;
import java.math.BigDecimal;

/** Size and cleanup of the app's cache directory. */
public class DataCleanManager {

	/** Total size of the directory as display text, e.g. "0.0KB", "1.2M". */
	public static String lookBuffer(String dirPath) {
		// A null path counts as 0 bytes and yields "0.0KB"; a path that does not exist also counts
		// as 0.
		return formatSize(dirPath == null ? 0 : getSize(new File(dirPath)));
	}

	/** Deletes everything inside the directory, keeping the directory itself. */
	public static void deleteBuffer(String dirPath) {
		if (dirPath == null) {
			return;
		}
		// listFiles gives null for a missing path or a plain file, so either case deletes nothing.
		File[] children = new File(dirPath).listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	private static long getSize(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	private static void delete(File file) {
		// Children go first because File.delete fails on a non-empty directory; the results of
		// delete are ignored, so leftovers are not reported.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static String formatSize(long bytes) {
		double kb = bytes / 1024.0;
		// The unit switches only once the rounded-down value reaches 1024, so 1,048,575 bytes show
		// as "1024.0KB". 1536 bytes show as "1.5KB", and 5,242,880 bytes show as "5.0M".
		if (kb < 1024) {
			return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}
		return new BigDecimal(mb / 1024).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
	}
}
