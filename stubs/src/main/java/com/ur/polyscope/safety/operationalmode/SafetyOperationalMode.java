// Stand-in of the host GUI: operational mode of the safety system.
package com.ur.polyscope.safety.operationalmode;

public enum SafetyOperationalMode {
}
