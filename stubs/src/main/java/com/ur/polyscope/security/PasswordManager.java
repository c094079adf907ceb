// Stand-in of the host GUI: the passwords of <g5.home>/passwords.properties (none by default).
package com.ur.polyscope.security;

import com.ur.lang.persist.WriteableModuleSettings;

import java.util.Properties;

import javax.inject.Singleton;

@Singleton
public class PasswordManager {
	public enum Lock {
		ADMIN, HARDCODED, GENERAL
	}

	private final Properties passwords = new WriteableModuleSettings("passwords.properties").properties();

	public boolean isPasswordDefined(Lock lock) {
		return !passwords.getProperty(lock.name(), "").isEmpty();
	}

	/** A defined password locks what it guards until it is entered. */
	public boolean isLocked(Lock lock) {
		return isPasswordDefined(lock);
	}

	public boolean matches(Lock lock, String password) {
		return isPasswordDefined(lock) && passwords.getProperty(lock.name()).equals(password);
	}
}
