// Stand-in of the host GUI: bindings of the calibration screens.
package com.ur.polyscope.calibration.internal.impl;

import com.ur.injection.Binder;
import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.calibration.MainCalibrationImpl;

public class ServiceBinderImpl {
	public static void bindG5(Binder binder) {
		binder.bindClass(MainCalibration.class, MainCalibrationImpl.class);
	}
}
