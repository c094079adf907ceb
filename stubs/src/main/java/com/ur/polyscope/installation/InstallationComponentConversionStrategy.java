// Stand-in of the host GUI: marks the converter of an installation component.
package com.ur.polyscope.installation;

public interface InstallationComponentConversionStrategy {
}
