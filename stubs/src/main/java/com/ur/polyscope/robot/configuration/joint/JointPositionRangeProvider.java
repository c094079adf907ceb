// Stand-in of the host GUI: provider of the joint position ranges.
package com.ur.polyscope.robot.configuration.joint;

public class JointPositionRangeProvider {
}
