// Stand-in of the host GUI: the auto-move screen's card (a plain titled card).
package com.ur.move.automove;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AutoMoveTabPanelImpl extends CardPanel implements AutoMoveTabPanel {
	public AutoMoveTabPanelImpl() {
		setLayout(new BorderLayout());
		add(new JLabel("Auto Move", SwingConstants.CENTER));
	}
}
