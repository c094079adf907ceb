// Stand-in of the host GUI: global settings (language, network interface).
package com.ur.view;

public class Settings {
	private static String networkInterface;

	private Settings() {
	}

	public static String getLanguage() {
		return "en";
	}

	public static void setNetworkInterface(String name) {
		networkInterface = name;
	}
}
