// Stand-in of the host GUI: file dialog settings for installation files.
package com.ur.view.installation.filemanager;

public class RobotInstallationFileManagerConfiguration {
	private final String title;

	public RobotInstallationFileManagerConfiguration(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
