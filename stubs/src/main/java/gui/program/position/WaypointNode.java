// Stand-in of the host GUI: a waypoint of a program.
package gui.program.position;

public interface WaypointNode {
}
