// Stand-in of the host GUI: operational modes of the robot.
package com.ur.view.constants.dev;

public enum OperationalMode {
	MANUAL, AUTOMATIC
}
