// Stand-in of the host GUI: a settings file <g5.home>/NAME read at construction and written on request.
package com.ur.lang.persist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class WriteableModuleSettings {
	private final File file;
	private final ModuleProperties properties = new ModuleProperties();

	public WriteableModuleSettings(String fileName) {
		file = new File(System.getProperty("g5.home", System.getProperty("user.home") + File.separator + ".g5"), fileName);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				System.err.println("Cannot read " + file + ": " + e);
			}
		}
	}

	public ModuleProperties properties() {
		return properties;
	}

	public void write() throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
	}

	public static class ModuleProperties extends Properties {
		public boolean getBoolean(String key, boolean def) {
			String v = getProperty(key);
			return v == null ? def : Boolean.parseBoolean(v.trim());
		}

		public long getLong(String key, long def) {
			String v = getProperty(key);
			try {
				return v == null ? def : Long.parseLong(v.trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}
}
