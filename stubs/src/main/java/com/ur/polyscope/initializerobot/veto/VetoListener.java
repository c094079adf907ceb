// Stand-in of the host GUI: told when a screen vetoes or stops vetoing a kind of message.
package com.ur.polyscope.initializerobot.veto;

public interface VetoListener {
	enum VetoType {
		ROBOTMODE_CHANGE_MESSAGES
	}

	void veto(Class<?> source, VetoType type);

	void cancelVeto(Class<?> source, VetoType type);
}
