// Stand-in of the host GUI: the Program screen card, showing the program panel.
package gui.polyscope;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

import gui.polyscope.program.ProgramPanel;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramTab extends CardPanel {

	@Inject
	public ProgramTab(ProgramPanel programPanel) {
		setLayout(new BorderLayout());
		setBorder(new CardBorder(LanguagePack.getTextResource().tabProgram()));
		add(programPanel, BorderLayout.CENTER);
	}
}
