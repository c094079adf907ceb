// Stand-in of the host GUI: texts looked up by key.
package com.ur.swing.i18n;

public interface LocalizationResource {

	String get(String key);

	boolean contains(String key);

	Iterable<String> getKeys();
}
