// Stand-in of the host GUI: the elements the robot canvas shows.
package com.ur.polyscope.visualizer.panel;

public class ElementsVisualizerAggregator {
}
