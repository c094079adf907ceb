// Stand-in of the host GUI: the robot canvas, a plain panel (no 3D here) that shows the Swing components added to it.
package com.ur.polyscope.visualizer.canvas;

import com.ur.polyscope.visualizer.j3dcomponents.J3DComponent;

import java.awt.Component;

import javax.swing.JPanel;

public class RobotCanvas3D {
	private final JPanel component = new JPanel();

	public boolean isActualCanvas() {
		return false;
	}

	public Component getComponent() {
		return component;
	}

	public void addJ3DComponent(J3DComponent j3dComponent) {
		if (j3dComponent instanceof Component) {
			component.add((Component) j3dComponent);
			component.revalidate();
		}
	}
}
