// Stand-in of the host GUI: a card of program correction.
package com.ur.polyscope.calibration.programcorrection;

import com.ur.swing.CardPanel;

public class NotAWaypointCard extends CardPanel {
}
