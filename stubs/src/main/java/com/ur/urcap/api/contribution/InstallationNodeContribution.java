// Stand-in of the host GUI: a URCap's contribution to the installation.
package com.ur.urcap.api.contribution;

public interface InstallationNodeContribution {
}
