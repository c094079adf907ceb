// Stand-in of the host GUI: where an action is shown, stored under the action key "Function".
package com.ur.swing;

public interface ActionDefinition {

	enum Function {
		APPLICATION_HEADER, POPUP_MENU_ITEM, PRIMARY, TOOLBAR
	}
}
