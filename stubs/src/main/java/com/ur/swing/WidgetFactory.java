// Stand-in of the host GUI: makes the plain Swing widgets the views use.
package com.ur.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

@Singleton
public class WidgetFactory {

	public JPanel createWarningMessagePanel(String text) {
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.setBackground(new Color(0xFFF4CC));
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0xE0A800)),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		panel.add(new JLabel(UIManager.getIcon("OptionPane.warningIcon")), BorderLayout.WEST);
		panel.add(new JLabel(text.startsWith("<html>") ? text : "<html>" + text + "</html>"), BorderLayout.CENTER);
		return panel;
	}

	public JToggleButton createToggleButton(Action action) {
		JToggleButton button = new JToggleButton(action) {
			@Override
			public void updateUI() {
				setUI(new SwingWidgetFactory.ToggleButtonLookAndFeelUI());
			}
		};
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setMargin(new Insets(2, 2, 2, 2));
		return headerText(button, action);
	}

	public JMenuItem createMenuButton(Action action) {
		return new JMenuItem(action);
	}

	public JButton createButton(Action action) {
		return headerText(new JButton(action), action);
	}

	/** Buttons of header actions write in the header's white. */
	private static <B extends AbstractButton> B headerText(B button, Action action) {
		if (action != null && action.getValue("Function") == ActionDefinition.Function.APPLICATION_HEADER) {
			button.setForeground(Color.WHITE);
		}
		return button;
	}

	public JComponent createSeparator(Color color) {
		JSeparator separator = new JSeparator();
		separator.setForeground(color);
		return separator;
	}

	/** Holding the button pressed for a second runs the hidden action instead of the button's own. */
	public void createHiddenPress(AbstractButton button, Action hidden) {
		Timer timer = new Timer(1000, e -> {
			button.getModel().setArmed(false);
			button.getModel().setPressed(false);
			hidden.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "hiddenPress"));
		});
		timer.setRepeats(false);
		button.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				timer.restart();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				timer.stop();
			}
		});
	}

	public JLabel createLabel(String text) {
		return new JLabel(text);
	}

	public Component createTitleValuePair(String title, JLabel value) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panel.setOpaque(false);
		JLabel titleLabel = new JLabel(title + ":");
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		panel.add(titleLabel);
		panel.add(value);
		return panel;
	}

	public JCheckBox createCheckBox(String text) {
		return new JCheckBox(text);
	}
}
