// Stand-in of the host GUI: the feature pose editor card (a plain titled card).
package com.ur.move.poseeditor;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FeaturePoseEditorPanelImpl extends CardPanel implements FeaturePoseEditorPanel {
	public FeaturePoseEditorPanelImpl() {
		setLayout(new BorderLayout());
		add(new JLabel("Feature Pose Editor", SwingConstants.CENTER));
	}
}
