// Stand-in of the host GUI: file name helpers.
package com.ur.util.persist;

import java.io.File;

public final class FileUtils {
	private FileUtils() {
	}

	/** The first of base+ext, base_1+ext, base_2+ext ... that does not exist in dir. */
	public static String getNextAvailableFileName(File dir, String baseName, String extension) {
		String name = baseName + extension;
		for (int i = 1; new File(dir, name).exists(); i++) {
			name = baseName + "_" + i + extension;
		}
		return name;
	}
}
