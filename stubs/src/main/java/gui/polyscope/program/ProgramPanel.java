// Stand-in of the host GUI: the Program screen's panel with its side panels; owner of the "ProgramPanel" layers.
package gui.polyscope.program;

import com.ur.program.edit.infrastructure.SidePanels;
import com.ur.swing.extensible.AddLayer;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.Layer;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Singleton
@ExtensionPoint("ProgramPanel")
public class ProgramPanel extends JPanel implements AddLayer {
	private final SidePanels sidePanels;
	private JComponent content = new JPanel(new BorderLayout());

	@Inject
	public ProgramPanel(SidePanels sidePanels) {
		super(new BorderLayout());
		this.sidePanels = sidePanels;
		content.add(sidePanels, BorderLayout.CENTER);
		add(content, BorderLayout.CENTER);
	}

	public SidePanels getSidePlaceholders() {
		return sidePanels;
	}

	@Override
	public void addLayer(Layer layer) {
		remove(content);
		content = layer.decorate(content);
		add(content, BorderLayout.CENTER);
		revalidate();
	}
}
