// Stand-in of the host GUI: the program correction screen.
package com.ur.polyscope.calibration.programcorrection;

import com.ur.swing.CardPanel;

import javax.swing.JButton;
import javax.swing.JLabel;

public class ProgramCorrectionPanel extends CardPanel {
	private final JButton back = new JButton("Back");

	public ProgramCorrectionPanel() {
		add(new JLabel("Program correction"));
		back.addActionListener(e -> navigateBack());
		add(back);
	}

	@Override
	public void enter(Object argument) {
		// Opened stacked (from the hamburger menu), the screen goes back to where it was opened from.
		back.setVisible(!getFlipManager().getSwitchSupport().isCardStackEmpty());
	}
}
