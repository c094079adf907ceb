// Stand-in of the host GUI: levels of a lockable privilege (the first one is the unrestricted level).
package com.ur.polyscope.security;

public enum LockablePrivilegeLevel {
	ALLOWED, LOCKED
}
