// Stand-in of the host GUI: privilege levels of the speed slider (first = allowed, last = restricted).
package com.ur.move.speedslider;

import com.ur.polyscope.security.RestrictedPoint;

public enum SpeedSliderMode {
	ADJUSTABLE, LOCKED;

	public static final RestrictedPoint<SpeedSliderMode> POINT = new RestrictedPoint<SpeedSliderMode>() {
		@Override
		public String name() {
			return "SPEED_SLIDER";
		}

		@Override
		public Class<SpeedSliderMode> getLevelType() {
			return SpeedSliderMode.class;
		}
	};
}
