// Stand-in of the host GUI: whether the robot's tools are defined (key toolsDefined of <g5.home>/robot.properties).
package com.ur.safety.workpiece.domain;

import com.ur.lang.persist.WriteableModuleSettings;

import javax.inject.Singleton;

@Singleton
public class WorkpieceLookup {
	public boolean isToolsDefined() {
		return new WriteableModuleSettings("robot.properties").properties().getBoolean("toolsDefined", false);
	}
}
