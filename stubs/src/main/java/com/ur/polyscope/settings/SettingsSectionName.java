// Stand-in of the host GUI: the sections of the Settings screen.
package com.ur.polyscope.settings;

public enum SettingsSectionName {
	PREFERENCES, PASSWORD, SYSTEM, SECURITY
}
