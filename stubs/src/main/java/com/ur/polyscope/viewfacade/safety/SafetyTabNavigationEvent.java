// Stand-in of the host GUI: asks to show the safety screen of an error.
package com.ur.polyscope.viewfacade.safety;

import com.ur.polyscope.viewfacade.lang.Errorable;

public interface SafetyTabNavigationEvent {
	void navigateToTab(Errorable errorable);
}
