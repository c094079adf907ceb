// Stand-in of the host GUI: joint configuration settings (nothing to configure here).
package com.ur.polyscope.robot.configuration.joint;

public class JointConfigurationSettings {
}
