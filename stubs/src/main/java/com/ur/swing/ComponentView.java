// Stand-in of the host GUI: a view with a header and a footer slot.
package com.ur.swing;

import javax.swing.JComponent;

public interface ComponentView {

	void setHeader(JComponent header);

	void setFooter(JComponent footer);

	JComponent getFooter();
}
