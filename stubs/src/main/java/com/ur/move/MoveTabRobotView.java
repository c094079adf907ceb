// Stand-in of the host GUI: the robot view of the Move screens (a plain canvas and the joint angles as text).
package com.ur.move;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.panel.ElementsVisualizerAggregator;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MoveTabRobotView extends JPanel {
	private final RobotCanvas3D canvas = new RobotCanvas3D();
	private final JLabel stateLabel = new JLabel(" ");

	public MoveTabRobotView(ElementsVisualizerAggregator aggregator, MoveTabRobotModel model, RobotCanvas3DFactory factory,
			boolean flag, ControllerInterface controllerInterface, String canvasName) {
		super(new BorderLayout());
		canvas.getComponent().setName(canvasName);
		add(canvas.getComponent(), BorderLayout.CENTER);
		add(stateLabel, BorderLayout.SOUTH);
	}

	public RobotCanvas3D getRobotCanvas3D() {
		return canvas;
	}

	public void updateRobotState(RobotState state) {
		StringBuilder text = new StringBuilder(state.robotMode + " ");
		for (int i = 0; i < 6; i++) {
			text.append(String.format(" %.1f°", Math.toDegrees(state.jointPosition.get(i))));
		}
		stateLabel.setText(text.toString());
	}

	public void enter() {
	}

	public void exit() {
	}
}
