// Stand-in of the host GUI: privilege levels of freedrive (first = allowed, last = restricted).
package com.ur.move.freedrive;

import com.ur.polyscope.security.RestrictedPoint;

public enum FreedriveModeAvailability {
	AVAILABLE, UNAVAILABLE;

	public static final RestrictedPoint<FreedriveModeAvailability> POINT = new RestrictedPoint<FreedriveModeAvailability>() {
		@Override
		public String name() {
			return "FREEDRIVE";
		}

		@Override
		public Class<FreedriveModeAvailability> getLevelType() {
			return FreedriveModeAvailability.class;
		}
	};
}
