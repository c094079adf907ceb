// Stand-in of the host GUI: the robot mounting screen of the installation.
package gui.polyscope.setup;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

public class RobotMountingTab extends CardPanel {

	public RobotMountingTab() {
		setBorder(new CardBorder("Mounting"));
	}
}
