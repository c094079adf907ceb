// Stand-in of the host GUI: told when the installation is loaded, modified or saved.
package com.ur.polyscope.installation;

public interface InstallationStateListener {
	void installationLoaded(Installation installation);

	void installationModified();

	void installationSaved();

	class Template implements InstallationStateListener {
		@Override
		public void installationLoaded(Installation installation) {
		}

		@Override
		public void installationModified() {
		}

		@Override
		public void installationSaved() {
		}
	}
}
