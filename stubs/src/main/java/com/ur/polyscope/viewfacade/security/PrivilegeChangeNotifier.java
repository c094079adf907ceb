// Stand-in of the host GUI: makes every privilege look at its restrictions again.
package com.ur.polyscope.viewfacade.security;

import com.ur.polyscope.security.UserAccessControl;

import javax.inject.Singleton;

@Singleton
public class PrivilegeChangeNotifier {
	/** Privileges follow UserAccessControl.states(), so the current state is published again. */
	public void notifyPrivilegeChanged() {
		UserAccessControl.states().publish(UserAccessControl.current());
	}
}
