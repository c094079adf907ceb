// Stand-in of the host GUI: switches the program mode into and out of calibration.
package gui.polyscope;

import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.program.ProgramModeHolder.ProgramMode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalibrationModeService {

	public enum CalibrationMode {
		CALIBRATION_MODE, NO_CALIBRATION_MODE
	}

	private final ProgramModeHolder programModeHolder;
	private ProgramMode previousMode = ProgramMode.Editable;

	@Inject
	public CalibrationModeService(ProgramModeHolder programModeHolder) {
		this.programModeHolder = programModeHolder;
	}

	public void setMode(CalibrationMode mode) {
		ProgramMode current = programModeHolder.getMode();
		if (mode == CalibrationMode.CALIBRATION_MODE) {
			if (current != ProgramMode.Calibration) {
				previousMode = current;
				programModeHolder.setMode(ProgramMode.Calibration);
			}
		} else if (current == ProgramMode.Calibration) {
			programModeHolder.setMode(previousMode);
		}
	}
}
