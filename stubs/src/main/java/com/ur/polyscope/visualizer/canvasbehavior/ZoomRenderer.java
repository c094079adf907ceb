// Stand-in of the host GUI: zooming of the robot canvas (nothing to zoom without 3D).
package com.ur.polyscope.visualizer.canvasbehavior;

import com.ur.move.MoveTabRobotModel;
import com.ur.polyscope.visualizer.j3dcomponents.J3DComponent;

import java.awt.Component;

public class ZoomRenderer implements J3DComponent {
	public ZoomRenderer(Component canvas, MoveTabRobotModel model) {
	}
}
