// Stand-in of the host GUI: one row per joint with its name, position bar, angle field and revolution label.
package com.ur.move;

import com.ur.i18n.TextResource;
import com.ur.swing.ViewContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JointPositionVectorPanel extends JPanel {
	private final List<JointPositionIndicator> indicators = new ArrayList<>();
	private final List<JTextField> fields = new ArrayList<>();
	private final List<JLabel> revolutionLabels = new ArrayList<>();

	public JointPositionVectorPanel(ViewContext ctx, MoveTabRobotModel model) {
		super(new GridBagLayout());
		TextResource t = ctx.getTextResource(TextResource.class);
		String[] names = {t.joint0Name(), t.joint1Name(), t.joint2Name(), t.joint3Name(), t.joint4Name(), t.joint5Name()};
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < names.length; i++) {
			JointPositionIndicator indicator = new JointPositionIndicator();
			JTextField field = new JTextField(8);
			field.setEditable(false);
			JLabel revolutions = new JLabel();
			indicators.add(indicator);
			fields.add(field);
			revolutionLabels.add(revolutions);
			c.gridy = i;
			c.gridx = 0;
			add(new JLabel(names[i]), c);
			c.gridx = 1;
			add(indicator, c);
			c.gridx = 2;
			add(field, c);
			c.gridx = 3;
			add(revolutions, c);
		}
	}

	public List<JointPositionIndicator> getJointPositionIndicators() {
		return indicators;
	}

	public List<JTextField> getJointPositionFields() {
		return fields;
	}

	public List<JLabel> getJointRevolutionLabels() {
		return revolutionLabels;
	}
}
