// Stand-in of the host GUI: picks the contributions meant for one extension point.
package com.ur.view.gui;

import com.ur.swing.extensible.Extension;

import java.util.LinkedHashSet;
import java.util.Set;

public class ExtensionPointUtil {
	private ExtensionPointUtil() {
	}

	/** Keeps the contributions that name no extension point. */
	public static <T> Set<T> reduce(Set<T> contributions) {
		return reduce(null, contributions);
	}

	/** Keeps the contributions whose @Extension names the given point (null: those without one). */
	public static <T> Set<T> reduce(String extensionPointName, Set<T> contributions) {
		Set<T> result = new LinkedHashSet<>();
		for (T each : contributions) {
			Extension extension = each.getClass().getAnnotation(Extension.class);
			String name = extension == null ? null : extension.value();
			if (extensionPointName == null ? name == null : extensionPointName.equals(name)) {
				result.add(each);
			}
		}
		return result;
	}
}
