// Stand-in of the host GUI: the pose editor card (a plain titled card).
package com.ur.move.poseeditor;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PoseEditorPanelImpl extends CardPanel implements PoseEditorPanel {
	public PoseEditorPanelImpl() {
		setLayout(new BorderLayout());
		add(new JLabel("Pose Editor", SwingConstants.CENTER));
	}
}
