// Stand-in of the host GUI: restricted when any of its restrictions is.
package com.ur.polyscope.security;

public class CompositePrivilegeRestriction implements PrivilegeRestriction {
	private final PrivilegeRestriction[] restrictions;

	public CompositePrivilegeRestriction(PrivilegeRestriction... restrictions) {
		this.restrictions = restrictions.clone();
	}

	@Override
	public boolean isRestrictedIn(UserAccessState state) {
		for (PrivilegeRestriction restriction : restrictions) {
			if (restriction.isRestrictedIn(state)) {
				return true;
			}
		}
		return false;
	}
}
