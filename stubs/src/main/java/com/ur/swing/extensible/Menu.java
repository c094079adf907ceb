// Stand-in of the host GUI: takes menu contributions made to its extension point.
package com.ur.swing.extensible;

public interface Menu {

	void addMenuItem(MenuExtension.MenuContribution contribution);
}
