// Stand-in of the host GUI: which files the file editor offers.
package gui.main;

public enum SelectFileContext {
	Configuration
}
