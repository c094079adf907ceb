// Stand-in of the host GUI: told when the active safety checksum changes.
package com.ur.polyscope.safety.checksum;

public interface ActiveSafetyChecksumListener {
	void activeSafetyChecksumChanged(ActiveSafetyChecksumEvent event);
}
