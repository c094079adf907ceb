// Stand-in of the host GUI: told after an installation was loaded.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

public interface PostSetInstallation {
	void postLoad(Installation installation);
}
