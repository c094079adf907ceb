// Stand-in of the host GUI: robot modes reported by the controller.
package com.ur.view.constants.dev;

public enum RobotMode {
	DISCONNECTED, POWER_OFF, BOOTING, IDLE, RUNNING
}
