// Stand-in of the host GUI: the calibration screen of the Expert screen.
package com.ur.polyscope.calibration;

public interface MainCalibration {
}
