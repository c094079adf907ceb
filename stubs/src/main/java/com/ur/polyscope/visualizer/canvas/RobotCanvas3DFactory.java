// Stand-in of the host GUI: factory of robot canvases.
package com.ur.polyscope.visualizer.canvas;

public class RobotCanvas3DFactory {
}
