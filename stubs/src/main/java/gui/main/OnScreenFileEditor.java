// Stand-in of the host GUI: the on-screen file editor's card.
package gui.main;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

import gui.tools.LanguagePack;

import java.awt.BorderLayout;

import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class OnScreenFileEditor extends CardPanel {
	private final JLabel context = new JLabel();

	public OnScreenFileEditor() {
		setLayout(new BorderLayout());
		setBorder(new CardBorder(LanguagePack.getTextResource().fileEditor()));
		add(context, BorderLayout.NORTH);
		JButton back = new JButton("Back");
		back.addActionListener(e -> navigateBack());
		JPanel buttons = new JPanel();
		buttons.add(back);
		add(buttons, BorderLayout.SOUTH);
	}

	@Override
	public void enter(Object argument) {
		super.enter(argument);
		context.setText(argument == null ? "" : argument + " files");
	}
}
