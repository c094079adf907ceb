// Stand-in of the host GUI: told when the safety configuration is locked or unlocked.
package com.ur.safety.security;

public interface SafetyLockListener {
	void doLock();

	void doUnlock();
}
