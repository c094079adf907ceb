// Stand-in of the host GUI: who sets the operational mode.
package com.ur.polyscope.security;

public enum OperationalModeSource {
	NONE, UI, SAFETY_UI, DASHBOARD_SERVER, SAFETY_IO, SAFETY_PROFISAFE
}
