// Stand-in of the robot controller: sends script lines to the simulated controller.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.SimulatedController;

import javax.inject.Singleton;

@Singleton
public class ControllerInterface {
	public void runScript(String script) {
		SimulatedController.get().runScript(script);
	}
}
