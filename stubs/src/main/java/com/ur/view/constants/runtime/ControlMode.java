// Stand-in of the host GUI: control mode of the robot.
package com.ur.view.constants.runtime;

public enum ControlMode {
	POSITION, TEACH, FORCE
}
