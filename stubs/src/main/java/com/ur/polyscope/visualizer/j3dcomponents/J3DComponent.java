// Stand-in of the host GUI: something drawn in the robot canvas.
package com.ur.polyscope.visualizer.j3dcomponents;

public interface J3DComponent {
}
