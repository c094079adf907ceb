// Stand-in of the host GUI: the Move screen's card (a plain titled card).
package com.ur.move;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MoveTabPanelImpl extends CardPanel implements MoveTabCardPanel {
	public MoveTabPanelImpl() {
		setLayout(new BorderLayout());
		add(new JLabel("Move", SwingConstants.CENTER));
	}
}
