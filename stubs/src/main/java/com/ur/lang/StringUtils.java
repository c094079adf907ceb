// Stand-in of the host GUI: string helpers.
package com.ur.lang;

import java.util.Objects;

public final class StringUtils {
	private StringUtils() {
	}

	public static boolean equalsAny(String s, String... candidates) {
		for (String each : candidates) {
			if (Objects.equals(s, each)) {
				return true;
			}
		}
		return false;
	}
}
