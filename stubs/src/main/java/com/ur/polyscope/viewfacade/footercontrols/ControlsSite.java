// Stand-in of the host GUI: where screens ask for the footer controls they need.
package com.ur.polyscope.viewfacade.footercontrols;

public interface ControlsSite {
	enum DashboardOptions {
		SPEED_SLIDER, FULL_SPEED, PLAY_STOP_BUTTONS, STOP_BUTTON_ONLY, SIMULATION_MODE_SWITCH;

		public static boolean containsSpeedSlider(DashboardOptions[] options) {
			return contains(options, SPEED_SLIDER);
		}

		public static boolean containsFullSpeed(DashboardOptions[] options) {
			return contains(options, FULL_SPEED);
		}

		public static boolean containsPlayStop(DashboardOptions[] options) {
			return contains(options, PLAY_STOP_BUTTONS);
		}

		public static boolean containsStopButtonOnly(DashboardOptions[] options) {
			return contains(options, STOP_BUTTON_ONLY);
		}

		public static boolean containsSimulationModeSwitch(DashboardOptions[] options) {
			return contains(options, SIMULATION_MODE_SWITCH);
		}

		private static boolean contains(DashboardOptions[] options, DashboardOptions option) {
			for (DashboardOptions each : options) {
				if (each == option) {
					return true;
				}
			}
			return false;
		}
	}

	void requestControls(DashboardOptions... options);

	void setPlayControlButtonsVisible(boolean visible);
}
