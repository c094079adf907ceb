// Stand-in of the host GUI: provides the waypoint used when none is set.
package gui.program.position;

public class NullWaypointProviderImpl implements NullWaypointProvider {
}
