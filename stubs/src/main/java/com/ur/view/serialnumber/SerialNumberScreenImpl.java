// Stand-in of the host GUI: screen that sets the robot's serial number (robot.properties, key serialNumber).
package com.ur.view.serialnumber;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

import gui.polyscope.RunTab;

import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class SerialNumberScreenImpl extends CardPanel {
	private static final String FILE = "robot.properties";
	private static final String KEY = "serialNumber";
	private static final String DEFAULT_SERIAL = "SIM0000001";

	private final JTextField serial = new JTextField(16);

	public SerialNumberScreenImpl() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(new CardBorder("Serial Number"));
		serial.setName("serialNumber.SerialNumberScreen");
		JButton save = new JButton("Save");
		save.addActionListener(e -> save());
		add(new JLabel("Robot serial number:"));
		add(serial);
		add(save);
	}

	public static boolean isSerialNumberSet() {
		return !serialNumber().isEmpty();
	}

	private static String serialNumber() {
		return new WriteableModuleSettings(FILE).properties().getProperty(KEY, DEFAULT_SERIAL).trim();
	}

	@Override
	public void enter(Object argument) {
		super.enter(argument);
		serial.setText(serialNumber());
	}

	private void save() {
		String value = serial.getText().trim();
		if (value.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Enter a serial number.", "Serial Number", JOptionPane.WARNING_MESSAGE);
			return;
		}
		WriteableModuleSettings settings = new WriteableModuleSettings(FILE);
		settings.properties().setProperty(KEY, value);
		try {
			settings.write();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Serial Number", JOptionPane.ERROR_MESSAGE);
			return;
		}
		switchTo(RunTab.class);
	}
}
