// Stand-in of the host GUI: the auto-move screen; "Move" sends the move to the target joint position.
package com.ur.move.automove;

import com.ur.monitor.SimulatedController;
import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AutoMoveTab extends CardPanel {
	private final JLabel target = new JLabel(" ", SwingConstants.CENTER);
	private final JButton move = new JButton("Move");
	private Object goal;

	public AutoMoveTab() {
		setLayout(new BorderLayout());
		add(new JLabel("Auto Move", SwingConstants.CENTER), BorderLayout.NORTH);
		add(target, BorderLayout.CENTER);
		JButton back = new JButton("Back");
		move.addActionListener(e -> {
			SimulatedController.get().runScript("movej(" + goal + ")");
			navigateBack();
		});
		back.addActionListener(e -> navigateBack());
		JPanel buttons = new JPanel();
		buttons.add(move);
		buttons.add(back);
		add(buttons, BorderLayout.SOUTH);
	}

	@Override
	public void enter(Object argument) {
		// The argument is the target joint position (radians).
		goal = argument;
		target.setText(goal == null ? " " : "Target: " + goal);
		move.setEnabled(goal != null);
	}
}
