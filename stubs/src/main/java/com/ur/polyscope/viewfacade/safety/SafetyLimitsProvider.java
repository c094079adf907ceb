// Stand-in of the host GUI: the safety limits in force.
package com.ur.polyscope.viewfacade.safety;

import javax.inject.Singleton;

@Singleton
public class SafetyLimitsProvider {
	/** Tool speed limit of the default safety configuration, in m/s. */
	private static final double MAX_TOOL_SPEED = 1.5;

	public double getMaxToolSpeed() {
		return MAX_TOOL_SPEED;
	}
}
