// Stand-in of the host GUI: told how a password request ended.
package com.ur.polyscope.security;

public interface PasswordLoginListener {
	void onLoginSuccess();

	void onLoginFailure();
}
