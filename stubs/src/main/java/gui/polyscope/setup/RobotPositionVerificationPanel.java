// Stand-in of the host GUI: the robot position verification screen.
package gui.polyscope.setup;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

public class RobotPositionVerificationPanel extends CardPanel {

	public RobotPositionVerificationPanel() {
		setBorder(new CardBorder("Robot position verification"));
	}
}
