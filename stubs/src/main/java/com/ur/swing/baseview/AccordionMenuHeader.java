// Stand-in of the host GUI: the section headers of an accordion menu, one per category.
package com.ur.swing.baseview;

public class AccordionMenuHeader<E extends Enum<E>> extends AccordionMenuItem<E> {

	public AccordionMenuHeader() {
	}
}
