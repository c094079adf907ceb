// Stand-in of the host GUI: the access mode; there is no remote control here, so it stays local.
package com.ur.polyscope.security.accessmode;

import javax.inject.Singleton;

@Singleton
public class AccessModeService {
	private final AccessMode accessMode = AccessMode.LOCAL;

	public AccessMode getAccessMode() {
		return accessMode;
	}

	public boolean isRemoteControlFeatureEnabled() {
		return false;
	}
}
