// Stand-in of the host GUI: contributes the main window's header.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface HeaderExtension {

	JComponent createHeader();
}
