// Stand-in of the host GUI: list of program variables on the Run screen (favourites filter).
package com.ur.view.variables;

import com.ur.polyscope.program.ProgramRootNode;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.viewfacade.program.ProgramEventType;
import com.ur.util.event.EventNotificationService;

import gui.polyscope.DashBoard;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class RunScreenVariablesView extends JComponent {
	private final DefaultListModel<String> model = new DefaultListModel<>();
	private boolean onlyFavorite;

	public RunScreenVariablesView() {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JList<>(model)), BorderLayout.CENTER);
		// A program loaded while the Run screen shows replaces the listed variables.
		EventNotificationService.register(this, ProgramEventListener.class, new ProgramEventListener() {
			@Override
			public void handleProgramEvent(ProgramEventType type) {
				SwingUtilities.invokeLater(RunScreenVariablesView.this::refresh);
			}

			@Override
			public void handleProgramEvent(ProgramEventType type, ProgramRootNode root) {
				handleProgramEvent(type);
			}

			@Override
			public void handleProgramEvent(ProgramEventType type, File programFile) {
				handleProgramEvent(type);
			}
		});
	}

	public void enter(Object argument) {
		refresh();
	}

	public void exit() {
	}

	public void setShowOnlyFavorite(boolean onlyFavorite) {
		this.onlyFavorite = onlyFavorite;
		refresh();
	}

	/** Lists the loaded program's variables (name and value), only the favourites when so filtered. */
	private void refresh() {
		model.clear();
		Map<String, Boolean> variables = DashBoard.getProgram() == null ? Map.of() : DashBoard.getProgram().getVariables();
		variables.forEach((name, favorite) -> {
			if (favorite || !onlyFavorite) {
				model.addElement(name);
			}
		});
	}
}
