// Stand-in of the host GUI: enables an action only while its privilege allows it.
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

import javax.inject.Singleton;
import javax.swing.Action;

@Singleton
public class LockActionCreator {
	/**
	 * Returns the very action it was given, enabled only while the privilege allows it (and every
	 * other lock of the action does); level changes re-apply its enabled state.
	 */
	public Action lockWithPrivilege(InterceptableAction action, Privilege<LockablePrivilegeLevel> privilege) {
		InterceptableAction.Default locked = (InterceptableAction.Default) action;
		locked.interceptEnabled(() -> privilege.getLevel() == LockablePrivilegeLevel.ALLOWED);
		privilege.addLevelChangeListener((oldLevel, newLevel) -> locked.reapplyEnabled());
		return action;
	}
}
