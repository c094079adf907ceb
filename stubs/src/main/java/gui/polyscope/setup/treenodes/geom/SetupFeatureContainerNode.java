// Stand-in of the host GUI: the installation's features; the camera view is the jogged feature.
package gui.polyscope.setup.treenodes.geom;

public class SetupFeatureContainerNode {
	private final Object cameraView = "View";

	public Object getCameraView() {
		return cameraView;
	}
}
