// Stand-in of the host GUI: takes layers contributed to its extension point.
package com.ur.swing.extensible;

public interface AddLayer {

	void addLayer(Layer layer);
}
