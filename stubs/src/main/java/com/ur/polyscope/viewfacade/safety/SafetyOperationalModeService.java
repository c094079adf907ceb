// Stand-in of the host GUI: the safety system's operational mode, as its listeners see it.
package com.ur.polyscope.viewfacade.safety;

import com.ur.polyscope.safety.operationalmode.SafetyOperationalMode;

public interface SafetyOperationalModeService {
	interface OperationalModeListener {
		void modeChanged(SafetyOperationalMode oldValue, SafetyOperationalMode newValue);
	}
}
