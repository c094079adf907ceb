package com.ur.g5.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Consumes every key event of the component it is added to, so menu and header buttons react to
 * touches only.
 */
public class KeyEventsSuppressor implements KeyListener {

	@Override
	public void keyTyped(KeyEvent e) {
		e.consume();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		e.consume();
	}

	@Override
	public void keyReleased(KeyEvent e) {
		e.consume();
	}
}
