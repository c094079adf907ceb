// Stand-in of the host GUI: the I/O screen.
package com.ur.polyscope.oldio;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class IOTab extends CardPanel {
	public IOTab() {
		add(new JLabel("I/O"));
	}
}
