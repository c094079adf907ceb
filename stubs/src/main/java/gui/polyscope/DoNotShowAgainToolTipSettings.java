// Stand-in of the host GUI: the "do not show again" choices of tool tips, in tooltips.properties.
package gui.polyscope;

import com.ur.lang.persist.WriteableModuleSettings;

import java.io.IOException;

import javax.inject.Singleton;

@Singleton
public class DoNotShowAgainToolTipSettings {
	private static final String FREEDRIVE = "showFreedriveInfo";
	private final WriteableModuleSettings settings = new WriteableModuleSettings("tooltips.properties");

	public boolean showFreedriveInfo() {
		return settings.properties().getBoolean(FREEDRIVE, true);
	}

	public void setFreedriveInfo(boolean show) {
		settings.properties().setProperty(FREEDRIVE, Boolean.toString(show));
		try {
			settings.write();
		} catch (IOException e) {
			System.err.println("Cannot write tooltips.properties: " + e);
		}
	}
}
