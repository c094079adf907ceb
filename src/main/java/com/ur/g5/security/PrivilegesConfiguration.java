/*
 * Registers a privilege for each restricted point on the shared Privileges registry, and does so
 * only when an injector constructs this class. Each privilege is a PrivilegeImpl keyed by a level
 * enum type. It stores one CompositePrivilegeRestriction built from the restrictions listed for
 * that point. Most points pair an automatic-mode rule with the injected control-mode restriction.
 * Run program uses the control-mode restriction alone. Shutdown and password carry NO_RESTRICTION
 * only. Time, software update, network and report export carry only the automatic-mode rule.
 */
package com.ur.g5.security;

import com.ur.move.freedrive.FreedriveModeAvailability;
import com.ur.move.speedslider.SpeedSliderMode;
import com.ur.polyscope.safety.remotecontrol.impl.ControlModePrivilegeRestriction;
import com.ur.polyscope.security.CompositePrivilegeRestriction;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeImpl;

import javax.inject.Inject;

/**
 * Configures the restrictions on {@link Privilege Privileges} for G5.
 */
public class PrivilegesConfiguration {
  /**
   * The registrations are side effects of construction, so the settings hold from the moment the
   * injector builds this object, and nothing else in the class touches the registry.
   */
  @Inject
  private PrivilegesConfiguration(Privileges privileges,
                                  ControlModePrivilegeRestriction controlModePrivilegeRestriction) {

    // The only lockable point restricted by control mode alone, with no operational-mode rule.
    privileges.setPrivilege(LockableRestrictedPoint.RUN_PROGRAM, createLockablePrivilege(controlModePrivilegeRestriction));

    privileges.setPrivilege(LockableRestrictedPoint.EDIT_PROGRAM, createLockablePrivilege(
        PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC,
        controlModePrivilegeRestriction));

    privileges.setPrivilege(LockableRestrictedPoint.INSTALLATION, createLockablePrivilege(
        PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC,
        controlModePrivilegeRestriction));

    // Move uses the strict-only automatic variant, unlike editing, installation and expert, which
    // use plain RESTRICT_FOR_AUTOMATIC.
    privileges.setPrivilege(LockableRestrictedPoint.MOVE, createLockablePrivilege(
        PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC_WHEN_STRICT,
        controlModePrivilegeRestriction));

    privileges.setPrivilege(LockableRestrictedPoint.EXPERT, createLockablePrivilege(
        PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC,
        controlModePrivilegeRestriction));

    // Shutdown and password get no control-mode restriction, so only NO_RESTRICTION is composed
    // for them.
    privileges.setPrivilege(LockableRestrictedPoint.SHUTDOWN,
        createLockablePrivilege(PrivilegeRestriction.NO_RESTRICTION));

    privileges.setPrivilege(LockableRestrictedPoint.PASSWORD, createLockablePrivilege(PrivilegeRestriction.NO_RESTRICTION));

    privileges.setPrivilege(LockableRestrictedPoint.TIME, createLockablePrivilege(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC));

    privileges.setPrivilege(LockableRestrictedPoint.SOFTWARE_UPDATE,
        createLockablePrivilege(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC));

    privileges.setPrivilege(LockableRestrictedPoint.NETWORK, createLockablePrivilege(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC));

    privileges.setPrivilege(LockableRestrictedPoint.SETTINGS_EXTENSIONS,
        createLockablePrivilege(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC, controlModePrivilegeRestriction));

    privileges.setPrivilege(LockableRestrictedPoint.REPORT_EXPORT,
        createLockablePrivilege(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC));

    // Freedrive and the speed slider use their own enum as level type, so code reading these
    // points gets levels of that enum, not LockablePrivilegeLevel.
    privileges.setPrivilege(FreedriveModeAvailability.POINT,
        createPrivilege(FreedriveModeAvailability.class, PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC_WHEN_STRICT,
            controlModePrivilegeRestriction));
    
    // The only point here keyed to manual mode rather than automatic.
    privileges.setPrivilege(SpeedSliderMode.POINT,
        createPrivilege(SpeedSliderMode.class, 
            PrivilegeRestriction.RESTRICT_FOR_MANUAL_WHEN_STRICT, 
            controlModePrivilegeRestriction));
  }

  private Privilege<LockablePrivilegeLevel> createLockablePrivilege(final PrivilegeRestriction... restrictions) {
    return createPrivilege(LockablePrivilegeLevel.class, restrictions);
  }

  private <L extends Enum<L>> PrivilegeImpl<L> createPrivilege(
      final Class<L> levelType,
      final PrivilegeRestriction... restrictions
  ) {
    // Double-brace initialization creates an anonymous PrivilegeImpl subclass whose initializer
    // stores the composite under the PrivilegeRestriction.class key; being an inner class, it also
    // holds a reference to this configuration object.
    return new PrivilegeImpl<L>(levelType) {{
      set(PrivilegeRestriction.class, new CompositePrivilegeRestriction(restrictions));
    }};
  }
}
