// Stand-in of the host GUI: context of an installation load (nothing to carry here).
package com.ur.polyscope.installation.loading;

public class InstallationLoadingContext {
}
