// Stand-in of the host GUI: what runs once the main window is built.
package gui.main;

public interface OnStartup {

	void onStartup();
}
