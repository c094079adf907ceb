// Stand-in of the host GUI: holds the current installation.
package gui.installation;

import com.ur.disk.Directories;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.util.event.EventNotificationService;

import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/** A new installation holds the given components, then one of each bound InstallationComponent of another class, and the features. */
@Singleton
public class RobotInstallationLookupService {
	private static final String EXTENSION = ".installation";
	private final Provider<Set<InstallationComponent>> defaults;
	private volatile Installation installation;

	@Inject
	public RobotInstallationLookupService(Provider<Set<InstallationComponent>> defaults) {
		this.defaults = defaults;
		File last = new File(Directories.programs(), "default" + EXTENSION);
		installation = create("default", Collections.emptySet());
		try {
			if (last.isFile()) {
				load(last);
			}
		} catch (RuntimeException e) {
			System.err.println("Cannot read " + last + ": " + e);
		}
	}

	public Installation getInstallation() {
		return installation;
	}

	/** Reads the installation file and makes it the current installation (the caller tells the listeners); throws when unreadable. */
	public void load(File file) {
		Installation read = Installation.read(file);
		if (read.getComponent(SetupFeatureContainerNode.class) == null) {
			read.addComponent(new SetupFeatureContainerNode());
		}
		installation = read;
	}

	public void createDefaultInstallation(String fileName) {
		createDefaultInstallation(fileName, Collections.emptySet());
	}

	public void createDefaultInstallation(String fileName, Set<InstallationComponent> components) {
		Installation created = create(fileName, components);
		installation = created;
		EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(created));
	}

	private Installation create(String fileName, Set<InstallationComponent> components) {
		File file = new File(fileName.endsWith(EXTENSION) ? fileName : fileName + EXTENSION);
		if (!file.isAbsolute()) {
			file = new File(Directories.programs(), file.getPath());
		}
		Installation result = new Installation();
		result.setMetaData(new PersistanceMetaData(file));
		components.forEach(result::addComponent);
		for (InstallationComponent c : defaults.get()) {
			if (result.getComponent(c.getClass()) == null) {
				result.addComponent(c);
			}
		}
		if (result.getComponent(SetupFeatureContainerNode.class) == null) {
			result.addComponent(new SetupFeatureContainerNode());
		}
		return result;
	}
}
