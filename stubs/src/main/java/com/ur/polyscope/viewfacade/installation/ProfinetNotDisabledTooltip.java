// Stand-in of the host GUI: shows that PROFINET still runs after PROFIsafe was disabled.
package com.ur.polyscope.viewfacade.installation;

public interface ProfinetNotDisabledTooltip {
	void showProfinetNotDisabledTooltip();
}
