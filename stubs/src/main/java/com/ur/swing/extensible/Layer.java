// Stand-in of the host GUI: decorates a component.
package com.ur.swing.extensible;

import javax.swing.JComponent;

@FunctionalInterface
public interface Layer {

	JComponent decorate(JComponent component);
}
