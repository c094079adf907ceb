// Stand-in of the host GUI: one contributed node of the installation menu.
package com.ur.view.polyscope.module;

import com.ur.polyscope.installation.InstallationNode;
import com.ur.polyscope.installation.InstallationNodeInfo;
import com.ur.swing.CardPanel;

public class UIInstallationNode implements InstallationNodeInfo {
	private final String id;
	private final String label;
	private final Object installation;
	private final Class<? extends CardPanel> cardType;
	/** Also the user object handed to the node's card. */
	private final InstallationNode node = new InstallationNode() {
		@Override
		public boolean hasError() {
			return false;
		}
	};

	public UIInstallationNode(String id, String label, Object installation, Class<? extends CardPanel> cardType) {
		this.id = id;
		this.label = label;
		this.installation = installation;
		this.cardType = cardType;
	}

	public Object getInstallation() {
		return installation;
	}

	public String getId() {
		return id;
	}

	public Object getUserObject() {
		return node;
	}

	@Override
	public InstallationNode getInstallationNode() {
		return node;
	}

	public Class<? extends CardPanel> getCardType() {
		return cardType;
	}

	public boolean hasWarning() {
		return false;
	}

	@Override
	public String toString() {
		return label;
	}
}
