// Stand-in of the host GUI: the requirement that the robot is powered on (idle or running), checked before a program starts.
package com.ur.monitor.requirements;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

public class RobotPoweredOnRequirement extends AbstractRobotRequirement {

	public boolean isMetBy(RobotState state) {
		return state.robotMode == RobotMode.IDLE || state.robotMode == RobotMode.RUNNING;
	}
}
