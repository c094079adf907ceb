// Stand-in of the robot controller: the six joints of the arm, base first.
package com.ur.monitor.model;

public enum JointType {
	BASE, SHOULDER, ELBOW, WRIST1, WRIST2, WRIST3
}
