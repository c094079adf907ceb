// Stand-in of the host GUI: told when a password changes.
package com.ur.polyscope.security;

public interface PasswordUpdateListener {
	void onPasswordUpdate(PasswordManager.Lock lock);
}
