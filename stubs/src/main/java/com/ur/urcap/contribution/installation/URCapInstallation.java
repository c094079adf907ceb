// Stand-in of the host GUI: an installation node contributed by a URCap.
package com.ur.urcap.contribution.installation;

public interface URCapInstallation {
	InstallationContribution getInstallationContribution();
}
