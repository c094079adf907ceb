// Stand-in of the host GUI: the Run screen's content, shown by the Run tab.
package gui.polyscope;

public interface RunPanel {
}
