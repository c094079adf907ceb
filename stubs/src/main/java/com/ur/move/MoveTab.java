// Stand-in of the host GUI: the Move screen (a titled card with the Home button of the Move footer).
package com.ur.move;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MoveTab extends CardPanel {
	private final JLabel title = new JLabel("Move", SwingConstants.CENTER);
	private final JButton back = new JButton("Back");

	@Inject
	public MoveTab(SafeHomeMoveToAction homeAction) {
		setLayout(new BorderLayout());
		add(title, BorderLayout.CENTER);
		JPanel footer = new JPanel();
		footer.add(new JButton(homeAction));
		back.addActionListener(e -> navigateBack());
		footer.add(back);
		add(footer, BorderLayout.SOUTH);
	}

	@Override
	public void enter(Object argument) {
		// The argument is a mode to open the screen in, e.g. SafetyMode.RECOVERY.
		title.setText(argument == null ? "Move" : "Move (" + argument + ")");
		// Opened stacked (e.g. in recovery), the screen goes back to where it was opened from.
		back.setVisible(!getFlipManager().getSwitchSupport().isCardStackEmpty());
	}
}
