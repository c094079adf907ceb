// Stand-in of the host GUI: the force/torque sensor calibration screen.
package com.ur.polyscope.calibration.forcetorque;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class FTCalibrationPanel extends CardPanel {
	public FTCalibrationPanel() {
		add(new JLabel("F/T calibration"));
	}
}
