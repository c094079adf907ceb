// Stand-in of the host GUI: the host's English texts.
package gui.tools;

import com.ur.i18n.TextResource;

import java.lang.reflect.Proxy;
import java.util.Map;

public class LanguagePack {
	private static final Map<String, String> SPECIAL = Map.ofEntries(Map.entry("tabIo", "I/O"),
			Map.entry("joint0Name", "Base"), Map.entry("joint1Name", "Shoulder"), Map.entry("joint2Name", "Elbow"),
			Map.entry("joint3Name", "Wrist 1"), Map.entry("joint4Name", "Wrist 2"), Map.entry("joint5Name", "Wrist 3"),
			Map.entry("placeholderUnnamed", "<unnamed>"), Map.entry("splashScreenLoading", "Loading"),
			Map.entry("anUnexpectedErrorOccurredExplanation", "An unexpected error occurred."),
			Map.entry("anUnexpectedErrorOccurredSuggestion", "Please try again."),
			Map.entry("urcapsInstallationTabTitle", "Plug-ins"), Map.entry("ShowFavorite", "Show favorites"));
	private static final TextResource TEXTS = (TextResource) Proxy.newProxyInstance(TextResource.class.getClassLoader(),
			new Class<?>[] {TextResource.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				default:
					return text(method.getName());
				}
			});
	private static final ConfirmationMessageProvider CONFIRMATIONS = new ConfirmationMessageProvider();

	public interface CommandNames {
		String Home();
	}

	public static TextResource getTextResource() {
		return TEXTS;
	}

	public static ConfirmationMessageProvider getConfirmationMessages() {
		return CONFIRMATIONS;
	}

	public static CommandNames getCommandNamesResource() {
		return () -> "Home";
	}

	/** English words of a text method's name: "tabRun" gives "Run", "failedToSaveInstallation" "Failed to save installation". */
	static String text(String key) {
		String special = SPECIAL.get(key);
		if (special != null) {
			return special;
		}
		String name = key.startsWith("tab") && key.length() > 3 && Character.isUpperCase(key.charAt(3)) ? key.substring(3) : key;
		if (name.endsWith("Title") && name.length() > 5) {
			name = name.substring(0, name.length() - 5);
		}
		if (name.equals(name.toUpperCase())) {
			return name;
		}
		String words = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
		return Character.toUpperCase(words.charAt(0)) + words.substring(1);
	}
}
