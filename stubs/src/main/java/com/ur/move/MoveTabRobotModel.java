// Stand-in of the host GUI: the Move screen's robot model (which feature jogging is relative to).
package com.ur.move;

import javax.inject.Singleton;

@Singleton
public class MoveTabRobotModel {
	private Object joggableGeomFeature;

	public void setJoggableGeomFeature(Object feature) {
		joggableGeomFeature = feature;
	}
}
