// Stand-in of the host GUI: paints joint angles into indicators, text fields and revolution labels.
package com.ur.move;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.robot.configuration.joint.JointConfigurationSettings;
import com.ur.polyscope.robot.configuration.joint.JointPositionRangeProvider;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JointPaintStrategy {
	private final JointPositionRangeProvider rangeProvider;
	private final JointPositionIndicator[] indicators;
	private final JTextField[] positionFields;
	private final JTextField[] wristFields;
	private final JLabel[] revolutionLabels;
	private JointConfigurationSettings configurationSettings;

	public JointPaintStrategy(JointPositionRangeProvider rangeProvider, JointPositionIndicator[] indicators,
			JTextField[] positionFields, JTextField[] wristFields, JLabel[] revolutionLabels) {
		this.rangeProvider = rangeProvider;
		this.indicators = indicators;
		this.positionFields = positionFields;
		this.wristFields = wristFields;
		this.revolutionLabels = revolutionLabels;
	}

	public void setConfigurationSettings(JointConfigurationSettings settings) {
		configurationSettings = settings;
	}

	public void setEnabledOnAllTextFields(boolean enabled) {
		for (JTextField f : positionFields) {
			f.setEnabled(enabled);
		}
		for (JTextField f : wristFields) {
			f.setEnabled(enabled);
		}
	}

	public void paintJointLimits(boolean reducedMode, boolean force) {
		for (JointPositionIndicator i : indicators) {
			i.setReducedMode(reducedMode);
		}
	}

	public void hideTargetPositions() {
		// This stand-in paints no target positions.
	}

	public void setPositionsValues(JointPositionVector v) {
		for (int i = 0; i < indicators.length && i < 6; i++) {
			indicators[i].setPosition(v.get(i));
		}
	}

	public void paintJointText(JointPositionVector v, boolean reducedMode) {
		for (int i = 0; i < 6; i++) {
			double degrees = Math.toDegrees(v.get(i));
			if (i < positionFields.length) {
				positionFields[i].setText(String.format("%.2f °", degrees));
			}
			if (i < revolutionLabels.length) {
				int turns = (int) (degrees / 360);
				revolutionLabels[i].setText(turns == 0 ? "" : turns + " rev");
			}
		}
	}
}
