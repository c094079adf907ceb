// Stand-in of the robot controller: the robot's modes as one reported value.
package com.ur.monitor.model;

import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.ControlMode;

public final class RobotMode {
	private final ControlMode controlMode;
	private final boolean programRunning;
	private final SafetyMode safetyMode;
	private final com.ur.view.constants.dev.RobotMode robotMode;

	public RobotMode(ControlMode controlMode, boolean programRunning, SafetyMode safetyMode,
			com.ur.view.constants.dev.RobotMode robotMode) {
		this.controlMode = controlMode;
		this.programRunning = programRunning;
		this.safetyMode = safetyMode;
		this.robotMode = robotMode;
	}

	public ControlMode getControlMode() {
		return controlMode;
	}

	public boolean isProgramRunning() {
		return programRunning;
	}

	public SafetyMode getSafetyMode() {
		return safetyMode;
	}

	public com.ur.view.constants.dev.RobotMode getRobotMode() {
		return robotMode;
	}
}
