package com.ur.g5.expert;

import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.lang.persist.WriteableModuleSettings;

public final class FTCalibrationFeatureToggle {

	public static final String FT_CALIBRATION = "ft_calibration";

	/**
	 * Loaded once, when the class initializes.
	 */
	private static final WriteableModuleSettings expertmodeSettings = new WriteableModuleSettings("expertmode.properties");

	private FTCalibrationFeatureToggle() {
	}

	/**
	 * Registers the force/torque calibration feature toggle if it is not defined yet.
	 * Its state depends on the value in expertmode.properties.
	 */
	public static void registerFeatureToggle() {

		// Once the toggle is defined by any caller, the file is never read again. Later edits to
		// expertmode.properties have no effect until restart.
		if (FeatureToggle.isFeatureDefined(FT_CALIBRATION)) {
			return;
		}

		setFeatureStateFromPropertiesFile();
	}

	private static void setFeatureStateFromPropertiesFile() {

		// A missing key counts as false, so the feature stays inactive by default.
		if (expertmodeSettings.properties().getBoolean(FT_CALIBRATION, false)) {
			FeatureToggle.activateFeature(FT_CALIBRATION);
		} else {
			FeatureToggle.deactivateFeature(FT_CALIBRATION);
		}
	}

	/**
	 * Checks if the force/torque calibration feature is active.
	 */
	public static boolean isActive() {

		// Registering on every query means the first query from anywhere sets the state.
		registerFeatureToggle();

		return FeatureToggle.isActive(FT_CALIBRATION);
	}

	/**
	 * Checks if the force/torque calibration feature is inactive.
	 */
	public static boolean isInactive() {

		registerFeatureToggle();

		return FeatureToggle.isInactive(FT_CALIBRATION);
	}
}
