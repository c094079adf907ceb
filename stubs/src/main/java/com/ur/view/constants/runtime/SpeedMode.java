// Stand-in of the host GUI: speed mode of the robot.
package com.ur.view.constants.runtime;

public enum SpeedMode {
	NORMAL, MANUAL_HIGH_SPEED
}
