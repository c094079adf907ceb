// Stand-in of the host GUI: the titled frame around a card's content.
package com.ur.swing.g5;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class CardBorder extends CompoundBorder {

	public CardBorder(String title) {
		super(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE), title,
				TitledBorder.LEADING, TitledBorder.TOP, new Font(Font.DIALOG, Font.BOLD, 14), G5LookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}
}
