// Stand-in of the host GUI: told when the remote-control feature is switched on or off.
package com.ur.polyscope.safety.remotecontrol.impl.ui;

public interface SetupRemoteControlListener {
	void remoteControlSetupChanged(boolean isFeatureEnabled);
}
