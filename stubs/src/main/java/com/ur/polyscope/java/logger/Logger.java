// Stand-in of the host GUI: a logger writing to standard error.
package com.ur.polyscope.java.logger;

public class Logger {
	private final String name;

	Logger(String name) {
		this.name = name;
	}

	public void error(String message, String detail) {
		System.err.println("ERROR " + name + ": " + message + ": " + detail);
	}
}
