// Stand-in of the host GUI: safety modes reported by the controller.
package com.ur.view.constants.dev;

public enum SafetyMode {
	NORMAL, REDUCED, PROTECTIVE_STOP, RECOVERY, SAFEGUARD_STOP, SYSTEM_EMERGENCY_STOP, ROBOT_EMERGENCY_STOP,
	VIOLATION, FAULT, VALIDATE_JOINT_ID, UNDEFINED_SAFETY_MODE
}
