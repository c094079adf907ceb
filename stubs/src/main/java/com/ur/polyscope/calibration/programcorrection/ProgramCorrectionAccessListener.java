// Stand-in of the host GUI: told whether program correction is available.
package com.ur.polyscope.calibration.programcorrection;

public interface ProgramCorrectionAccessListener {
	void programCorrectionEnabled(boolean enabled);
}
