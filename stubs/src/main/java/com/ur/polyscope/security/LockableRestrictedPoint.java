// Stand-in of the host GUI: the restricted points whose privilege is allowed or locked.
package com.ur.polyscope.security;

public enum LockableRestrictedPoint implements RestrictedPoint<LockablePrivilegeLevel> {
	RUN_PROGRAM, EDIT_PROGRAM, INSTALLATION, MOVE, EXPERT, SHUTDOWN, PASSWORD, TIME, SOFTWARE_UPDATE, NETWORK,
	SETTINGS_EXTENSIONS, REPORT_EXPORT, NONE;

	@Override
	public Class<LockablePrivilegeLevel> getLevelType() {
		return LockablePrivilegeLevel.class;
	}
}
