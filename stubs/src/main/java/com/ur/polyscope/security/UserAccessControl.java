// Stand-in of the host GUI: holds the operational mode (MANUAL at start) and tells listeners when it changes.
package com.ur.polyscope.security;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.lang.react.ValueRecipe;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.OperationalMode;

import java.util.EnumSet;
import java.util.Properties;

import javax.inject.Singleton;

/**
 * The source controlling the mode is UI unless the system property or the robot.properties key
 * "operationalModeSource" names another one; the safety type comes from the key "safetyType".
 * The state is static so that privileges built with new can follow it.
 */
@Singleton
public class UserAccessControl {
	private static final EnumSet<OperationalModeSource> UI_SOURCES =
			EnumSet.of(OperationalModeSource.NONE, OperationalModeSource.UI, OperationalModeSource.SAFETY_UI);
	private static final ValueRecipe<UserAccessState> STATES = new ValueRecipe<>();
	private static volatile UserAccessState current;

	static {
		Properties robot = new WriteableModuleSettings("robot.properties").properties();
		String source = System.getProperty("operationalModeSource", robot.getProperty("operationalModeSource", "UI"));
		current = new UserAccessState(OperationalMode.MANUAL, OperationalModeSource.valueOf(source),
				SafetyType.valueOf(robot.getProperty("safetyType", "NORMAL")));
		STATES.publish(current);
	}

	public static UserAccessState current() {
		return current;
	}

	public static ValueRecipe<UserAccessState> states() {
		return STATES;
	}

	public OperationalMode getCurrentOperationalMode() {
		return current.getOperationalMode();
	}

	public UserAccessState getCurrentState() {
		return current;
	}

	public OperationalModeSource getCurrentOperationalModeSource() {
		return current.getOperationalModeSource();
	}

	/** The UI sources may take over from each other, but not from another controlling source. */
	public boolean canSetOperationalMode(OperationalModeSource source) {
		return source == current.getOperationalModeSource() || UI_SOURCES.contains(current.getOperationalModeSource());
	}

	public void setOperationalMode(OperationalModeSource source, OperationalMode mode) {
		UserAccessState old = current;
		UserAccessState now = new UserAccessState(mode, source, old.getSafetyType());
		if (now.equals(old)) {
			return;
		}
		current = now;
		STATES.publish(now);
		EventNotificationService.notify(AccessControlStateListener.class, l -> l.accessControlStateChanged(old, now));
	}
}
