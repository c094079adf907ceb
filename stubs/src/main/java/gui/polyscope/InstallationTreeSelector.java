// Stand-in of the host GUI: selects nodes of the installation tree.
package gui.polyscope;

import com.ur.polyscope.installation.InstallationNode;
import com.ur.swing.CardPanel;

public interface InstallationTreeSelector {
	Class<? extends CardPanel> getPanelClass();

	void revalidateTree();

	void selectTreeNode(Class<?> cardType);

	void selectTreeNode(InstallationNode node);
}
