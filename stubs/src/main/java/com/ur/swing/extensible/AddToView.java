// Stand-in of the host GUI: takes components contributed to its view.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface AddToView {

	void addComponent(JComponent component);
}
