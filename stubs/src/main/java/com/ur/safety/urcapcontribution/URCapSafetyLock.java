// Stand-in of the host GUI: the safety lock held by URCap safety contributions.
package com.ur.safety.urcapcontribution;

import com.ur.safety.security.SafetyLockListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class URCapSafetyLock {
	private final List<SafetyLockListener> listeners = new CopyOnWriteArrayList<>();

	public void addSafetyLockListener(SafetyLockListener l) {
		listeners.add(l);
	}
}
