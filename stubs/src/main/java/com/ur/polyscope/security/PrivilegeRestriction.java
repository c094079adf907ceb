// Stand-in of the host GUI: tells whether a privilege is restricted in a user access state.
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

@FunctionalInterface
public interface PrivilegeRestriction {
	PrivilegeRestriction NO_RESTRICTION = state -> false;
	PrivilegeRestriction RESTRICT_FOR_AUTOMATIC = state -> state.getOperationalMode() == OperationalMode.AUTOMATIC;
	PrivilegeRestriction RESTRICT_FOR_AUTOMATIC_WHEN_STRICT =
			state -> state.getOperationalMode() == OperationalMode.AUTOMATIC && state.getSafetyType() == SafetyType.STRICT;
	PrivilegeRestriction RESTRICT_FOR_MANUAL_WHEN_STRICT =
			state -> state.getOperationalMode() == OperationalMode.MANUAL && state.getSafetyType() == SafetyType.STRICT;

	boolean isRestrictedIn(UserAccessState state);
}
