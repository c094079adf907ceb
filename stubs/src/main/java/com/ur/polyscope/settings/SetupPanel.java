// Stand-in of the host GUI: the card key of the Settings screen.
package com.ur.polyscope.settings;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SetupPanel extends CardPanel {
	public static final String RUN_SCREEN_SETUP = "runScreenSetup.SetupPanel";

	public SetupPanel() {
		add(new JLabel("Settings"));
	}
}
