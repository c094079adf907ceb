// Stand-in of the host GUI: a bar whose colours follow the application's state.
package com.ur.swing.extensible;

import java.awt.Color;

public interface ViewLayout {

	void setBackground(Color color);

	void setSelectedColor(Color color);
}
