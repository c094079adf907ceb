// Stand-in of the robot controller: the six joint angles (radians), base first.
package com.ur.monitor.model;

import java.util.Arrays;

public final class JointPositionVector {
	private final double[] q;

	public JointPositionVector(double j0, double j1, double j2, double j3, double j4, double j5) {
		q = new double[] {j0, j1, j2, j3, j4, j5};
	}

	public double get(int joint) {
		return q[joint];
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JointPositionVector && Arrays.equals(q, ((JointPositionVector) o).q);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(q);
	}

	@Override
	public String toString() {
		return Arrays.toString(q);
	}
}
