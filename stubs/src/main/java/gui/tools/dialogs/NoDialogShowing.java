// Stand-in of the host GUI: the condition "no dialog is open".
package gui.tools.dialogs;

import gui.tools.LegacyURDialogCreator;

import java.util.function.BooleanSupplier;

public class NoDialogShowing implements BooleanSupplier {

	@Override
	public boolean getAsBoolean() {
		return !LegacyURDialogCreator.isShowingADialog();
	}
}
