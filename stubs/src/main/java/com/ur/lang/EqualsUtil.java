// Stand-in of the host GUI: equality helpers.
package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {
	private EqualsUtil() {
	}

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static boolean equals(double a, double b, double epsilon) {
		return Math.abs(a - b) <= epsilon;
	}
}
