// Stand-in of the host GUI: wraps a URCap's installation contribution.
package com.ur.urcap.contribution.installation;

import com.ur.urcap.api.contribution.InstallationNodeContribution;

public interface InstallationContribution {
	InstallationNodeContribution getUserContribution();
}
