// Stand-in of the host GUI: enables an action only while its privilege allows it.
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

import javax.inject.Singleton;
import javax.swing.Action;

@Singleton
public class LockActionCreator {
	/** Returns the very action it was given; level changes keep re-enabling or disabling it. */
	public Action lockWithPrivilege(InterceptableAction action, Privilege<LockablePrivilegeLevel> privilege) {
		action.setEnabled(privilege.getLevel() == LockablePrivilegeLevel.ALLOWED);
		privilege.addLevelChangeListener((oldLevel, newLevel) -> action.setEnabled(newLevel == LockablePrivilegeLevel.ALLOWED));
		return action;
	}
}
