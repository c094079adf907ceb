/*
 * Sets up the programs folder with a sub-folder, a directory ending in .installation, two
 * installation files, a .urp file and an installation inside the sub-folder. Only "a" and "b" are
 * expected, sorted and without extension. A third installation is then added, and after a switch
 * away and back it must appear as well.
 */
package com.ur.g5.polyscope.programandinstallation.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.disk.Directories;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.RunTab;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class SelectProgramAndInstallationPanelTest {

	/** The main card lists the installation files of the programs folder (not of sub-folders), read again on each visit. */
	@Test
	void listsTheInstallationsOfTheProgramsFolder() throws Exception {
		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		File programs = Directories.programs();
		// A sub-folder holding its own installation file checks that the listing does not descend
		// into folders.
		new File(programs, "sub").mkdir();
		// A directory named like an installation file must not be listed.
		new File(programs, "folder.installation").mkdir();
		// Files are written out of alphabetical order, so the listing must sort them itself.
		for (String each : new String[] {"b.installation", "a.installation", "pick.urp", "sub/c.installation"}) {
			Files.writeString(new File(programs, each).toPath(), "");
		}
		assertEquals(Arrays.asList("a", "b"), shown(mainPanel));

		Files.writeString(new File(programs, "c.installation").toPath(), "");
		// Switching away makes the next switchTo a new visit, and that visit is what reads the
		// folder again.
		TestHost.onEdt(() -> mainPanel.switchTo(RunTab.class));
		assertEquals(Arrays.asList("a", "b", "c"), shown(mainPanel));
	}

	private static List<String> shown(MainPanel mainPanel) throws Exception {
		return TestHost.onEdt(() -> {
			mainPanel.switchTo(SelectProgramAndInstallationPanel.class);
			JList<?> list = TestHost.find(mainPanel.getCurrentCard(), SelectProgramAndInstallationPanel.INSTALLATION_LIST);
			ListModel<?> model = list.getModel();
			Object[] names = new Object[model.getSize()];
			for (int i = 0; i < names.length; i++) {
				names[i] = model.getElementAt(i);
			}
			// Each list element is turned into a string with String.valueOf, so the comparison is
			// made on the displayed names.
			return Arrays.asList(names).stream().map(String::valueOf).toList();
		});
	}
}
