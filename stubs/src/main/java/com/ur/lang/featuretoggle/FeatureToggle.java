// Stand-in of the host GUI: the set of defined features and of active ones.
package com.ur.lang.featuretoggle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureToggle {
	private static final Set<String> defined = ConcurrentHashMap.newKeySet();
	private static final Set<String> active = ConcurrentHashMap.newKeySet();

	private FeatureToggle() {
	}

	public static boolean isFeatureDefined(String name) {
		return defined.contains(name);
	}

	public static void activateFeature(String name) {
		defined.add(name);
		active.add(name);
	}

	public static void deactivateFeature(String name) {
		defined.add(name);
		active.remove(name);
	}

	public static boolean isActive(String name) {
		return active.contains(name);
	}

	public static boolean isInactive(String name) {
		return !isActive(name);
	}
}
