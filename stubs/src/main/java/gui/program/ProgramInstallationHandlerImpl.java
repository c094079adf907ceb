// Stand-in of the host GUI: links a program to its installation.
package gui.program;

public class ProgramInstallationHandlerImpl implements ProgramInstallationHandler {
}
