// Stand-in of the host GUI: a program's root node: its name and components.
package gui.program;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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

	/** The variables the file declares (variable elements: name, value, favorite) as "name = value" -> favourite. */
	public Map<String, Boolean> getVariables() {
		Map<String, Boolean> variables = new LinkedHashMap<>();
		if (document != null) {
			NodeList list = document.getElementsByTagName("variable");
			for (int i = 0; i < list.getLength(); i++) {
				Element each = (Element) list.item(i);
				variables.put(each.getAttribute("name") + " = " + each.getAttribute("value"), Boolean.parseBoolean(each.getAttribute("favorite")));
			}
		}
		return variables;
	}

	/** Each Force element of the file, at any depth, is a Force node. */
	public int countForceNodes() {
		return document == null ? 0 : document.getElementsByTagName("Force").getLength();
	}

	public void addForceNode() {
		document().getDocumentElement().appendChild(document.createElement("Force"));
	}

	/** The XML as read, or a new one with its URProgram root element. */
	Document document() {
		if (document == null) {
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (ParserConfigurationException e) {
				throw new IllegalStateException(e);
			}
			document.appendChild(document.createElement("URProgram"));
		}
		return document;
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
