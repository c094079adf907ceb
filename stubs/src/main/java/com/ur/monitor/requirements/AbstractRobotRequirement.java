// Stand-in of the robot controller: a condition the robot must meet (e.g. powered on).
package com.ur.monitor.requirements;

public abstract class AbstractRobotRequirement {
}
