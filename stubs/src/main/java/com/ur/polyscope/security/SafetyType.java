// Stand-in of the host GUI: kind of safety configuration.
package com.ur.polyscope.security;

public enum SafetyType {
	NORMAL, STRICT
}
