// Stand-in of the robot controller: state of the loaded program.
package com.ur.polyscope.program.monitor;

public enum ProgramState {
	STOPPED, PLAYING, PAUSED
}
