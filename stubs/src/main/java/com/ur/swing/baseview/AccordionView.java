// Stand-in of the host GUI: a navigation view made of sections of items.
package com.ur.swing.baseview;

import javax.swing.AbstractButton;
import javax.swing.Action;

public interface AccordionView {

	AbstractButton addSection(Action header, Action... items);

	void removeSection(AbstractButton section);
}
