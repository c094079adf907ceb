// Stand-in of the host GUI: a waypoint whose position was measured on the robot.
package gui.program.position;

public class MeasuredWaypointNode implements WaypointNode {
}
