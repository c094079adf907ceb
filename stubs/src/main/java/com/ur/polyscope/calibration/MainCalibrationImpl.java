// Stand-in of the host GUI: the calibration screen of the Expert screen.
package com.ur.polyscope.calibration;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class MainCalibrationImpl extends CardPanel implements MainCalibration {
	public MainCalibrationImpl() {
		add(new JLabel("Calibration"));
	}
}
