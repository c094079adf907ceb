// Stand-in of the host GUI: the New / Load / Save program actions, on .urp files of the programs folder.
package com.ur.program.edit.infrastructure;

import com.ur.disk.Directories;
import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.ConceptType;
import com.ur.polyscope.concept.operations.location.Types;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.viewfacade.program.ProgramEventType;
import com.ur.util.event.EventNotificationService;

import gui.polyscope.DashBoard;
import gui.polyscope.SaveProgramService;
import gui.program.FileManagementProgramComponent;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeLoad;
import gui.program.ProgramRootNodeSave;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

@Singleton
public class ProgramFilePersistence {
	private static final String EXTENSION = ".urp";
	private final ProgramRootNodeSave programSave;
	private final SaveProgramService saveProgramService;
	private final ProgramInstallationService programInstallationService;
	private final ConceptLocationFactory locations;

	@Inject
	public ProgramFilePersistence(ProgramRootNodeSave programSave, SaveProgramService saveProgramService,
			ProgramInstallationService programInstallationService, ConceptLocationFactory locations) {
		this.programSave = programSave;
		this.saveProgramService = saveProgramService;
		this.programInstallationService = programInstallationService;
		this.locations = locations;
	}

	public Action createNewProgramAction() {
		return action("New Program", e -> setProgram(new ProgramRootNode("unnamed")));
	}

	public Action createLoadProgramAction() {
		return action("Load Program", e -> {
			JFileChooser chooser = chooser();
			if (chooser.showOpenDialog(parent(e)) == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				ProgramRootNode program = ProgramRootNodeLoad.deserializeProgram(file);
				if (program == null) {
					JOptionPane.showMessageDialog(parent(e), "Cannot read " + file, "Load Program",
							JOptionPane.ERROR_MESSAGE);
				} else {
					// The installation the file points to, as the bound service reads it.
					ConceptLocation installation = programInstallationService.getProgram(locations.get(file.getName(),
							file.getAbsoluteFile().getParent(), ConceptType.PROGRAM)).getInstallation().getLocation();
					FileManagementProgramComponent files = program.getComponent(FileManagementProgramComponent.class);
					files.setInstallationDirectory(new File(installation.getPath()));
					files.setInstallationFileName(installation.getName());
					setProgram(program);
				}
			}
		});
	}

	public Action createSaveAllAction() {
		return action("Save All", e -> save(e, false));
	}

	public Action createSaveAsProgramAction() {
		return action("Save Program As...", e -> save(e, true));
	}

	/** "Use in program" relinks the program's file through the bound service. */
	private void setProgram(ProgramRootNode program) {
		FileManagementProgramComponent files = program.getComponent(FileManagementProgramComponent.class);
		files.setRelinked(installation -> programInstallationService.getProgram(locations.get(program.getName(),
				files.getProgramDirectory().getPath(), ConceptType.PROGRAM)).setInstallation(programInstallationService.getInstallation(
						locations.get(installation.getName(), installation.getParent(), Types.getInstallation()))));
		DashBoard.setProgram(program);
		saveProgramService.setChanges(false);
		EventNotificationService.notify(ProgramEventListener.class,
				l -> l.handleProgramEvent(ProgramEventType.POST_NEW_PROGRAM));
	}

	/** Saves to the program's own file; asks for a file when askForFile is set or the program has none yet. */
	private void save(ActionEvent e, boolean askForFile) {
		ProgramRootNode program = DashBoard.getProgram();
		if (program == null) {
			return;
		}
		FileManagementProgramComponent files = program.getComponent(FileManagementProgramComponent.class);
		File file;
		if (askForFile || files.getProgramDirectory() == null) {
			JFileChooser chooser = chooser();
			chooser.setSelectedFile(new File(Directories.programs(), program.getName() + EXTENSION));
			if (chooser.showSaveDialog(parent(e)) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			file = chooser.getSelectedFile();
			if (!file.getName().endsWith(EXTENSION)) {
				file = new File(file.getPath() + EXTENSION);
			}
			String name = file.getName();
			program.setName(name.substring(0, name.length() - EXTENSION.length()));
			files.setProgramDirectory(file.getAbsoluteFile().getParent());
		} else {
			file = new File(files.getProgramDirectory(), program.getName() + EXTENSION);
		}
		programSave.actualSaveOnlyProgram(program, file);
		saveProgramService.setChanges(false);
	}

	private static JFileChooser chooser() {
		JFileChooser chooser = new JFileChooser(Directories.programs());
		chooser.setFileFilter(new FileNameExtensionFilter("Programs (*" + EXTENSION + ")", EXTENSION.substring(1)));
		return chooser;
	}

	private static Component parent(ActionEvent e) {
		return e.getSource() instanceof Component ? (Component) e.getSource() : null;
	}

	private static Action action(String name, Consumer<ActionEvent> body) {
		ProgramFileAction action = new ProgramFileAction() {
			@Override
			public void doActionPerformed(ActionEvent e) {
				body.accept(e);
			}
		};
		action.putValue(Action.NAME, name);
		return action;
	}
}
