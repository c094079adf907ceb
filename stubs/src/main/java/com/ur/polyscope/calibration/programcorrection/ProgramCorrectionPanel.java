// Stand-in of the host GUI: the program correction screen.
package com.ur.polyscope.calibration.programcorrection;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class ProgramCorrectionPanel extends CardPanel {
	public ProgramCorrectionPanel() {
		add(new JLabel("Program correction"));
	}
}
