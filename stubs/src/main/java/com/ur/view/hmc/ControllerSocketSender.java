// Stand-in of the host GUI: sends commands to the (simulated) robot controller.
package com.ur.view.hmc;

import com.ur.monitor.SimulatedController;

public class ControllerSocketSender {
	private ControllerSocketSender() {
	}

	public static void sendZeroSpecificJoints(String mask) {
		SimulatedController.get().zeroJoints(mask);
	}

	public static void sendSetSpeedLimit(double limit) {
		SimulatedController.get().setSpeedLimit(limit);
	}

	public static void sendSetSpeed(double fraction) {
		SimulatedController.get().setSpeedFraction(fraction);
	}
}
