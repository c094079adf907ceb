/*
 * Checks privilege levels under strict safety in both operational modes. For each mode the test
 * switches UserAccessControl and walks every restricted point from RUN_PROGRAM to REPORT_EXPORT,
 * expecting LOCKED only in automatic and only for the listed points. It also checks that freedrive
 * and the speed slider move the opposite ways.
 */
package com.ur.g5.security;

import static com.ur.polyscope.security.LockableRestrictedPoint.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.injection.Builder;
import com.ur.move.freedrive.FreedriveModeAvailability;
import com.ur.move.speedslider.SpeedSliderMode;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.TestHost;

import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PrivilegesConfigurationTest {

	/**
	 * The points expected to be LOCKED in automatic; every other point in the range stays ALLOWED
	 * in both modes.
	 */
	static final Set<LockableRestrictedPoint> LOCKED_IN_AUTOMATIC = EnumSet.of(EDIT_PROGRAM, INSTALLATION, MOVE, EXPERT, TIME,
			SOFTWARE_UPDATE, NETWORK, SETTINGS_EXTENSIONS, REPORT_EXPORT);

	/** With strict safety each point's level follows PrivilegesConfiguration in manual and in automatic mode. */
	@Test
	void restrictionsFollowTheOperationalModeWithStrictSafety() throws Exception {
		// robot.properties is written before start so that strict safety is in force when the
		// program reads its settings; this replaces any earlier robot.properties in the shared
		// home.
		Files.writeString(TestHost.home.resolve("robot.properties"), "safetyType=STRICT\n");
		Builder builder = TestHost.start();
		Privileges privileges = builder.get(Privileges.class);
		for (OperationalMode mode : new OperationalMode[] {OperationalMode.MANUAL, OperationalMode.AUTOMATIC}) {
			boolean automatic = mode == OperationalMode.AUTOMATIC;
			TestHost.onEdt(() -> builder.get(UserAccessControl.class).setOperationalMode(OperationalModeSource.UI, mode));
			// EnumSet.range includes both ends and every constant declared between them.
			for (LockableRestrictedPoint point : EnumSet.range(RUN_PROGRAM, REPORT_EXPORT)) {
				// For example, EDIT_PROGRAM gives LOCKED in AUTOMATIC but ALLOWED in MANUAL, while
				// RUN_PROGRAM is not in the set and gives ALLOWED in both.
				assertEquals(automatic && LOCKED_IN_AUTOMATIC.contains(point) ? LockablePrivilegeLevel.LOCKED : LockablePrivilegeLevel.ALLOWED,
						privileges.getPrivilege(point).getLevel(), point + " in " + mode);
			}
			assertEquals(automatic ? FreedriveModeAvailability.UNAVAILABLE : FreedriveModeAvailability.AVAILABLE,
					privileges.getPrivilege(FreedriveModeAvailability.POINT).getLevel());
			// The speed slider runs opposite to the other points: LOCKED in manual, ADJUSTABLE in
			// automatic.
			assertEquals(automatic ? SpeedSliderMode.ADJUSTABLE : SpeedSliderMode.LOCKED,
					privileges.getPrivilege(SpeedSliderMode.POINT).getLevel());
		}
	}
}
