// Stand-in of the host GUI: array helpers.
package com.ur.util;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static <T> List<T> filter(Object[] items, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Object each : items) {
			if (type.isInstance(each)) {
				result.add(type.cast(each));
			}
		}
		return result;
	}
}
