// Stand-in of the host GUI: a privilege whose level follows its restriction in the current user access state.
package com.ur.security;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.util.event.Subscription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivilegeImpl<L extends Enum<L>> implements Privilege<L> {
	private final Class<L> levelType;
	private final Map<Class<?>, Object> values = new ConcurrentHashMap<>();
	private final List<LevelChangeListener<L>> listeners = new CopyOnWriteArrayList<>();
	private Subscription states = Subscription.NULL;
	private L level;

	public PrivilegeImpl(Class<L> levelType) {
		this.levelType = levelType;
	}

	public <T> void set(Class<T> key, T value) {
		values.put(key, value);
	}

	@Override
	public L getLevel() {
		return levelIn(UserAccessControl.current());
	}

	private L levelIn(UserAccessState state) {
		PrivilegeRestriction restriction = (PrivilegeRestriction) values.get(PrivilegeRestriction.class);
		L[] levels = levelType.getEnumConstants();
		boolean lockable = levelType == LockablePrivilegeLevel.class;
		if (restriction != null && restriction.isRestrictedIn(state)) {
			return lockable ? levelType.cast(LockablePrivilegeLevel.LOCKED) : levels[levels.length - 1];
		}
		return lockable ? levelType.cast(LockablePrivilegeLevel.ALLOWED) : levels[0];
	}

	@Override
	public synchronized Subscription addLevelChangeListener(LevelChangeListener<L> listener) {
		listeners.add(listener);
		if (listeners.size() == 1) {
			level = getLevel();
			states = UserAccessControl.states().subscribe(this::stateChanged);
		}
		return () -> removeLevelChangeListener(listener);
	}

	private synchronized void removeLevelChangeListener(LevelChangeListener<L> listener) {
		if (listeners.remove(listener) && listeners.isEmpty()) {
			states.dispose();
			states = Subscription.NULL;
		}
	}

	private void stateChanged(UserAccessState state) {
		L old = level;
		level = levelIn(state);
		if (old != level) {
			for (LevelChangeListener<L> each : listeners) {
				each.levelChanged(old, level);
			}
		}
	}
}
