// Stand-in of the host GUI: the lock of the safety configuration (locked: nobody is editing safety).
package com.ur.safety.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class SafetyLock {
	private final List<SafetyLockListener> listeners = new CopyOnWriteArrayList<>();

	public boolean isLocked() {
		// The stand-in has no safety settings screen to unlock it.
		return true;
	}

	public void addSafetyLockListener(SafetyLockListener l) {
		listeners.add(l);
	}
}
