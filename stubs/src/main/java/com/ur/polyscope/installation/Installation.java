// Stand-in of the host GUI: an installation, its components by class and the file it is stored in.
package com.ur.polyscope.installation;

import com.ur.monitor.model.JointPositionVector;
import com.ur.view.polyscope.persistence.installation.safehome.SafeHomeSettings;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * On disk an installation is the class names of its components, one a line, rebuilt with their no-argument constructors;
 * the SafeHomeSettings line may go on with the safe home's six joint values (radians, base first), separated by spaces.
 */
public class Installation {
	private final List<Object> components = new ArrayList<>();
	private PersistanceMetaData metaData;

	public void addComponent(Object component) {
		components.add(component);
	}

	public <T> T getComponent(Class<T> type) {
		return components.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	public List<Object> getComponents() {
		return new ArrayList<>(components);
	}

	public <T> T getMetaData(Class<T> type) {
		return type.isInstance(metaData) ? type.cast(metaData) : null;
	}

	public void setMetaData(PersistanceMetaData metaData) {
		this.metaData = metaData;
	}

	/** Writes the installation to the file of its metadata. */
	public void write() {
		try {
			Files.write(metaData.file().toPath(), components.stream().map(Installation::line).collect(Collectors.toList()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String line(Object component) {
		if (component instanceof SafeHomeSettings && ((SafeHomeSettings) component).isEnabled()) {
			JointPositionVector q = ((SafeHomeSettings) component).getPosition();
			return component.getClass().getName() + IntStream.range(0, 6).mapToObj(i -> " " + q.get(i)).collect(Collectors.joining());
		}
		return component.getClass().getName();
	}

	public static Installation read(File file) {
		Installation result = new Installation();
		result.setMetaData(new PersistanceMetaData(file));
		try {
			for (String line : Files.readAllLines(file.toPath())) {
				String[] words = line.trim().split("\\s+");
				Object component = Class.forName(words[0]).getDeclaredConstructor().newInstance();
				if (words.length == 7) {
					double[] q = IntStream.range(1, 7).mapToDouble(i -> Double.parseDouble(words[i])).toArray();
					((SafeHomeSettings) component).setPosition(new JointPositionVector(q[0], q[1], q[2], q[3], q[4], q[5]));
				}
				result.addComponent(component);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Not an installation file: " + file, e);
		}
		return result;
	}
}
