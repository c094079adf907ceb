// Stand-in of the host GUI: shows the application's state on the header and footer.
package com.ur.swing.extensible;

public interface ApplicationStateVisualization {

	void setHeader(ViewLayout header);
}
