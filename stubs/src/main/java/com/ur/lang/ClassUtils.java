// Stand-in of the host GUI: class helpers.
package com.ur.lang;

public final class ClassUtils {
	private ClassUtils() {
	}

	public static boolean isAssignableFromAny(Class<?> type, Class<?>... candidates) {
		for (Class<?> each : candidates) {
			if (each.isAssignableFrom(type)) {
				return true;
			}
		}
		return false;
	}
}
