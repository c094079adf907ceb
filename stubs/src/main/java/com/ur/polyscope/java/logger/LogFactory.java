// Stand-in of the host GUI: makes loggers.
package com.ur.polyscope.java.logger;

public class LogFactory {
	public static Logger createLogger(Class<?> owner) {
		return new Logger(owner.getSimpleName());
	}
}
