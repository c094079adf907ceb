// Stand-in of the host GUI: contributes a layer to an extension point.
package com.ur.swing.extensible;

public interface LayerExtension {

	Layer createLayer();
}
