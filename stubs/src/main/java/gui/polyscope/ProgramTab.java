// Stand-in of the host GUI: the Program screen card, showing the program panel and a button that adds a Force node.
package gui.polyscope;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

import gui.polyscope.program.ProgramPanel;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;

@Singleton
public class ProgramTab extends CardPanel {

	@Inject
	public ProgramTab(ProgramPanel programPanel, SaveProgramService saveProgramService) {
		setLayout(new BorderLayout());
		setBorder(new CardBorder(LanguagePack.getTextResource().tabProgram()));
		add(programPanel, BorderLayout.CENTER);
		JButton addForceNode = new JButton("Add Force node");
		addForceNode.addActionListener(e -> {
			if (DashBoard.getProgram() != null) {
				DashBoard.getProgram().addForceNode();
				saveProgramService.setChanges(true);
			}
		});
		add(addForceNode, BorderLayout.SOUTH);
	}
}
