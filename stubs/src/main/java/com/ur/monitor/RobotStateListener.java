// Stand-in of the robot controller: told of every robot state the controller reports.
package com.ur.monitor;

public interface RobotStateListener {
	void updateRobotState(RobotState state);
}
