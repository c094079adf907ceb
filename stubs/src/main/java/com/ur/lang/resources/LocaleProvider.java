// Stand-in of the host GUI: the locale of the user interface (English).
package com.ur.lang.resources;

import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class LocaleProvider {
	public Locale getLocale() {
		return Locale.ENGLISH;
	}
}
