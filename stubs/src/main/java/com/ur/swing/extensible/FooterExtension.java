// Stand-in of the host GUI: contributes the main window's footer.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface FooterExtension {

	JComponent createFooter();
}
