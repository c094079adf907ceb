// Stand-in of the host GUI: resource bundle control that reads .properties files as UTF-8.
package com.ur.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class UTF8Control extends ResourceBundle.Control {
	@Override
	public List<String> getFormats(String baseName) {
		return FORMAT_PROPERTIES;
	}

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) {
		InputStream in = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
		if (in == null) {
			return null;
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new PropertyResourceBundle(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
