// Stand-in of the robot controller: told when a robot requirement fails.
package com.ur.monitor.requirements;

public interface FailedRequirementListener {
	void requirementFailed(AbstractRobotRequirement requirement);
}
