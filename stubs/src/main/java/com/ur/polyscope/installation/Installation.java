// Stand-in of the host GUI: an installation, its components by class and the file it is stored in.
package com.ur.polyscope.installation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** On disk an installation is the class names of its components, one a line, rebuilt with their no-argument constructors. */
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
			Files.write(metaData.file().toPath(), components.stream().map(c -> c.getClass().getName()).collect(Collectors.toList()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Installation read(File file) {
		Installation result = new Installation();
		result.setMetaData(new PersistanceMetaData(file));
		try {
			for (String line : Files.readAllLines(file.toPath())) {
				result.addComponent(Class.forName(line.trim()).getDeclaredConstructor().newInstance());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Not an installation file: " + file, e);
		}
		return result;
	}
}
