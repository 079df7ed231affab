/*
 * Feeds Alt plus numpad digit sequences straight into an AltNumpadEventQueue and checks which
 * characters come out as KEY_TYPED events. A replacement focus manager makes the field the focus
 * owner and records typed characters through a key event dispatcher. The original manager is
 * restored afterwards.
 */
package nl.minobex.booster;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class AltNumpadEventQueueTest {

	private final AltNumpadEventQueue queue = new AltNumpadEventQueue();

	private final JTextField field = new JTextField();

	private void key(int id, int modifiers, int keyCode) {
		queue.dispatchEvent(new KeyEvent(field, id, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Each digit is pressed and released with Alt held; the Alt release is sent without the Alt
	 * modifier, as a real key-up would be.
	 */
	private void typeWithAlt(int... digits) {
		key(KeyEvent.KEY_PRESSED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT);
		for (int digit : digits) {
			key(KeyEvent.KEY_PRESSED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_NUMPAD0 + digit);
			key(KeyEvent.KEY_RELEASED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_NUMPAD0 + digit);
		}
		key(KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_ALT);
	}

	@Test
	public void composesCodePage850AndWindows1252Characters() {
		final StringBuilder typed = new StringBuilder();
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// the field has the focus, and the characters typed into it are recorded
		KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager() {
			@Override
			public Component getFocusOwner() {
				return field;
			}
		});
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if (e.getID() == KeyEvent.KEY_TYPED) {
				typed.append(e.getKeyChar());
			}
			// Returning false lets the event go on with its normal dispatch after it is recorded.
			return false;
		});
		try {
			typeWithAlt(1, 3, 0);
			typeWithAlt(0, 1, 2, 8);
			typeWithAlt(0, 2, 3, 3);
		} finally {
			KeyboardFocusManager.setCurrentKeyboardFocusManager(focusManager);
		}
		// The three sequences must give é, €, é in that order; the first has no leading zero and
		// the other two do.
		assertEquals("\u00E9\u20AC\u00E9", typed.toString());
	}
}
