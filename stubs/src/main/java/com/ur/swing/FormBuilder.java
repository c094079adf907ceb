// Stand-in of the host GUI: lays out a form on a grid, row by row.
package com.ur.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

	public enum PanelConstraints {
		SPAN_3_ROWS, SPAN_3_COLUMNS, SPAN_2_COLUMNS, INDENT
	}

	private final JPanel panel = new JPanel(new GridBagLayout());
	private int row;
	private int column;

	public FormBuilder() {
		panel.setOpaque(false);
	}

	public FormBuilder description(String text, PanelConstraints... constraints) {
		return component(new JLabel(text.startsWith("<html>") ? text : "<html>" + text + "</html>"), constraints);
	}

	public FormBuilder component(JComponent component, PanelConstraints... constraints) {
		List<PanelConstraints> list = Arrays.asList(constraints);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = column + (list.contains(PanelConstraints.INDENT) ? 1 : 0);
		c.gridy = row;
		c.gridwidth = list.contains(PanelConstraints.SPAN_3_COLUMNS) ? 3 : list.contains(PanelConstraints.SPAN_2_COLUMNS) ? 2 : 1;
		c.gridheight = list.contains(PanelConstraints.SPAN_3_ROWS) ? 3 : 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets = new Insets(5, list.contains(PanelConstraints.INDENT) ? 25 : 5, 5, 5);
		panel.add(component, c);
		column = c.gridx + c.gridwidth;
		return this;
	}

	/** Ends the current row and skips the given number of rows in all. */
	public FormBuilder end(int rows) {
		row += rows;
		column = 0;
		return this;
	}

	public FormBuilder end() {
		return end(1);
	}

	public JComponent getPanel() {
		GridBagConstraints filler = new GridBagConstraints();
		filler.gridy = row + 1;
		filler.weighty = 1;
		panel.add(Box.createVerticalGlue(), filler);
		return panel;
	}
}
