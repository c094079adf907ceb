// Stand-in of the host GUI: classification of safety modes.
package com.ur.log.logentry.robotmessage;

import com.ur.view.constants.dev.SafetyMode;

import java.util.EnumSet;
import java.util.Set;

public final class SafetyModes {
	private static final Set<SafetyMode> STOPS = EnumSet.of(SafetyMode.PROTECTIVE_STOP, SafetyMode.SAFEGUARD_STOP,
			SafetyMode.SYSTEM_EMERGENCY_STOP, SafetyMode.ROBOT_EMERGENCY_STOP);

	private SafetyModes() {
	}

	public static boolean isSafetyStop(SafetyMode mode) {
		return STOPS.contains(mode);
	}
}
