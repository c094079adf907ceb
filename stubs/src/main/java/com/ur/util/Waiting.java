// Stand-in of the host GUI: waiting by polling with sleeps.
package com.ur.util;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class Waiting {
	private static final long POLL_MILLIS = 100;

	private Waiting() {
	}

	public static void until(BooleanSupplier condition, long amount, TimeUnit unit) {
		long end = System.currentTimeMillis() + unit.toMillis(amount);
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			pause(POLL_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	public static void pause(long amount, TimeUnit unit) {
		try {
			unit.sleep(amount);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
