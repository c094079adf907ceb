// Stand-in of the host GUI: a program's folder and the installation it uses.
package gui.program;

import java.io.File;
import java.util.function.Consumer;

public class FileManagementProgramComponent {
	private File programDirectory;
	private String installationRelativePath = "";
	private File installationDirectory;
	private String installationFileName = "";
	private boolean acceptDifferentInstallation;
	private Consumer<File> relinked = installation -> { };

	public File getProgramDirectory() {
		return programDirectory;
	}

	public void setProgramDirectory(String dir) {
		programDirectory = dir == null || dir.isEmpty() ? null : new File(dir);
		setInstallationRelativePath(installationRelativePath);
	}

	public String getInstallationRelativePath() {
		return installationRelativePath;
	}

	/** Also sets the installation's folder and name, relative to the program's folder. */
	public void setInstallationRelativePath(String path) {
		installationRelativePath = path == null ? "" : path;
		if (installationRelativePath.isEmpty()) {
			installationDirectory = null;
			installationFileName = "";
		} else {
			File f = new File(programDirectory, installationRelativePath).toPath().normalize().toFile();
			installationDirectory = f.getParentFile();
			installationFileName = f.getName();
		}
	}

	public File getInstallationDirectory() {
		return installationDirectory;
	}

	public void setInstallationDirectory(File dir) {
		installationDirectory = dir;
		relink();
	}

	public String getInstallationFileName() {
		return installationFileName;
	}

	public void setInstallationFileName(String name) {
		installationFileName = name == null ? "" : name;
		relink();
	}

	private void relink() {
		if (programDirectory != null && installationDirectory != null && !installationFileName.isEmpty()) {
			String name = installationFileName.replaceFirst("\\.installation$", "");
			installationRelativePath = programDirectory.toPath().toAbsolutePath().normalize()
					.relativize(new File(installationDirectory, name).toPath().toAbsolutePath().normalize()).toString();
			acceptDifferentInstallation = false;
			relinked.accept(new File(installationDirectory, name));
		}
	}

	/** Told the installation file (without extension) each relink points the program to. */
	public void setRelinked(Consumer<File> relinked) {
		this.relinked = relinked;
	}

	public void setAcceptToRunProgramWithDifferentInstallationLoaded() {
		acceptDifferentInstallation = true;
	}
}
