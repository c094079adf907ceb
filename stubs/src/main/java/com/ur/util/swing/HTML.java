// Stand-in of the host GUI: helpers that build the HTML Swing labels show.
package com.ur.util.swing;

public final class HTML {
	private HTML() {
	}

	public static String html(String s) {
		return "<html>" + s + "</html>";
	}

	public static String h1(String s) {
		return "<h1>" + s + "</h1>";
	}

	public static String h2(String s) {
		return "<h2>" + s + "</h2>";
	}

	public static String center(String s) {
		return "<center>" + s + "</center>";
	}

	/** Escapes the characters HTML treats specially and turns line breaks into br tags. */
	public static String convertToHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}

	public static String unHtml(String s) {
		return s.replaceAll("<[^>]*>", "");
	}
}
