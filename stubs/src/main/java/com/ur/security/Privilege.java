// Stand-in of the host GUI: the level granted at a restricted point, with change listeners.
package com.ur.security;

import com.ur.util.event.Subscription;

public interface Privilege<L> {
	L getLevel();

	Subscription addLevelChangeListener(LevelChangeListener<L> listener);

	@FunctionalInterface
	interface LevelChangeListener<L> {
		void levelChanged(L oldLevel, L newLevel);
	}
}
