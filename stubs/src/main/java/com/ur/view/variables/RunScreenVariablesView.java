// Stand-in of the host GUI: list of program variables on the Run screen (favourites filter).
package com.ur.view.variables;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class RunScreenVariablesView extends JComponent {
	/** Variable name and value text -> favourite. The stand-in controller reports no variables. */
	private final Map<String, Boolean> variables = new LinkedHashMap<>();
	private final DefaultListModel<String> model = new DefaultListModel<>();
	private boolean onlyFavorite;

	public RunScreenVariablesView() {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JList<>(model)), BorderLayout.CENTER);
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

	private void refresh() {
		model.clear();
		variables.forEach((name, favorite) -> {
			if (favorite || !onlyFavorite) {
				model.addElement(name);
			}
		});
	}
}
