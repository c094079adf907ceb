// Stand-in of the host GUI: restricts while the robot is under remote control.
package com.ur.polyscope.safety.remotecontrol.impl;

import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ControlModePrivilegeRestriction implements PrivilegeRestriction {
	private final AccessModeService accessModeService;

	@Inject
	public ControlModePrivilegeRestriction(AccessModeService accessModeService) {
		this.accessModeService = accessModeService;
	}

	@Override
	public boolean isRestrictedIn(UserAccessState state) {
		return AccessMode.isRemote(accessModeService.getAccessMode());
	}
}
