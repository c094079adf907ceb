// Stand-in of the host GUI: path helpers for programs and installations.
package gui.tools;

import com.ur.disk.Directories;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class URFileUtils {
	private static final String INSTALLATION_EXTENSION = ".installation";

	public static boolean isGZippedFile(File f) throws IOException {
		try (InputStream in = Files.newInputStream(f.toPath())) {
			return in.read() == 0x1f && in.read() == 0x8b;
		}
	}

	/** The installation's path relative to the program's folder, without the extension. */
	public static String relativizeInstallationPath(String programPath, String installationPath) {
		File program = new File(programPath);
		File folder = program.isDirectory() ? program : program.getAbsoluteFile().getParentFile();
		String path = relative(folder.toPath(), Paths.get(installationPath));
		return path.endsWith(INSTALLATION_EXTENSION) ? path.substring(0, path.length() - INSTALLATION_EXTENSION.length()) : path;
	}

	/** The part of the program path below the programs folder, starting with a separator ("" for the folder itself). */
	public static String relativizeProgramPath(String programsDir, String programPath) {
		String path = relative(Paths.get(programsDir), Paths.get(programPath));
		return path.isEmpty() ? "" : File.separator + path;
	}

	public static String unrelativizePath(String path) {
		return Paths.get(path).toAbsolutePath().normalize().toString();
	}

	public static boolean areFilesCanonicallyEqual(File a, File b) {
		return canonical(a).equals(canonical(b));
	}

	public static String getRelativeToCanonicalProgramPath(File dir, String fileName) {
		return dir == null ? fileName : relative(canonical(Directories.programs()).toPath(), canonical(new File(dir, fileName)).toPath());
	}

	public static String getRelativeToProgramPath(File dir, String fileName) {
		return dir == null ? fileName : relative(Directories.programs().toPath(), new File(dir, fileName).toPath());
	}

	private static String relative(Path base, Path path) {
		return base.toAbsolutePath().normalize().relativize(path.toAbsolutePath().normalize()).toString();
	}

	private static File canonical(File f) {
		try {
			return f.getCanonicalFile();
		} catch (IOException e) {
			return f.getAbsoluteFile();
		}
	}
}
