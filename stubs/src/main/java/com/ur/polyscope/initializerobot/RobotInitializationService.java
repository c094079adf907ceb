// Stand-in of the host GUI: starts the robot initialisation.
package com.ur.polyscope.initializerobot;

public interface RobotInitializationService {
	void initializeRobot();
}
