// Stand-in of the host GUI: the active safety checksum changed.
package com.ur.polyscope.safety.checksum;

public class ActiveSafetyChecksumEvent {
}
