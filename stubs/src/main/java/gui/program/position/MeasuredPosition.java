// Stand-in of the host GUI: a position measured on the robot.
package gui.program.position;

import com.ur.move.Position;

public class MeasuredPosition implements Position {
}
