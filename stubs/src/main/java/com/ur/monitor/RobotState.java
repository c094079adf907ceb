// Stand-in of the robot controller: one report of the robot's state.
package com.ur.monitor;

import com.ur.monitor.model.JointPositionVector;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.SpeedMode;

public class RobotState {
	public JointPositionVector jointPosition = new JointPositionVector(0, 0, 0, 0, 0, 0);
	public boolean reducedModeActive;
	public SafetyMode masterSafetyState = SafetyMode.NORMAL;
	public RobotMode robotMode = RobotMode.IDLE;
	public double speedFraction = 1.0;
	public double speedScaling = 1.0;
	public double speedFractionLimit = 1.0;
	public boolean programPaused;
	public boolean programRunning;
	public SpeedMode speedMode = SpeedMode.NORMAL;

	public static RobotState getLatestRobotState() {
		return SimulatedController.get().getState();
	}

	public RobotState copy() {
		RobotState c = new RobotState();
		c.jointPosition = jointPosition;
		c.reducedModeActive = reducedModeActive;
		c.masterSafetyState = masterSafetyState;
		c.robotMode = robotMode;
		c.speedFraction = speedFraction;
		c.speedScaling = speedScaling;
		c.speedFractionLimit = speedFractionLimit;
		c.programPaused = programPaused;
		c.programRunning = programRunning;
		c.speedMode = speedMode;
		return c;
	}
}
