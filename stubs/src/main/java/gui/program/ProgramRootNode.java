// Stand-in of the host GUI: a program's root node: its name and components.
package gui.program;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class ProgramRootNode {
	private final Map<Class<?>, Object> components = new HashMap<>();
	private String name;
	/** The file's XML as read, written back on save; null for a new program. */
	Document document;
	boolean gzipped;

	public ProgramRootNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public <T> T getComponent(Class<T> type) {
		return type.cast(components.computeIfAbsent(type, t -> {
			try {
				return t.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No component " + t.getName(), e);
			}
		}));
	}
}
