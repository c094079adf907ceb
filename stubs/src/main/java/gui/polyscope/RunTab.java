// Stand-in of the host GUI: the Run screen card, showing the bound RunPanel.
package gui.polyscope;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.g5.CardBorder;

import gui.tools.LanguagePack;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RunTab extends CardPanel {
	private final CardPanel runPanel;

	@Inject
	public RunTab(RunPanel runPanel) {
		this.runPanel = (CardPanel) runPanel;
		setLayout(new BorderLayout());
		setBorder(new CardBorder(LanguagePack.getTextResource().tabRun()));
		add(this.runPanel, BorderLayout.CENTER);
	}

	@Override
	public void setFlipManager(FlipManager flipManager) {
		super.setFlipManager(flipManager);
		runPanel.setFlipManager(flipManager);
	}

	@Override
	public void enter(Object argument) {
		super.enter(argument);
		runPanel.enter(argument);
	}

	@Override
	public Object exit() {
		runPanel.exit();
		return super.exit();
	}
}
