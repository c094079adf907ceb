// Stand-in of the host GUI: the log, printed on standard error.
package com.ur.util.logging;

public final class Log {
	private Log() {
	}

	private static void print(String level, String msg, Throwable t) {
		System.err.println(level + ": " + msg);
		if (t != null) {
			t.printStackTrace();
		}
	}

	public static void trace(String msg) {
		print("TRACE", msg, null);
	}

	public static void debug(String msg) {
		print("DEBUG", msg, null);
	}

	public static void info(String msg) {
		print("INFO", msg, null);
	}

	public static void warning(String msg) {
		print("WARNING", msg, null);
	}

	public static void warning(String msg, Throwable t) {
		print("WARNING", msg, t);
	}

	public static void error(String msg, Throwable t) {
		print("ERROR", msg, t);
	}
}
