/*
 * Replaces AWT key dispatch so that holding Alt and typing numpad digits yields a composed
 * character. While Alt is down, numpad presses build a decimal number; on Alt release a synthetic
 * KEY_TYPED event carrying the character from getChar is dispatched after the release itself. Any
 * KEY_TYPED events that arrive while that synthetic event is still recorded are swallowed. The
 * state fields persist across dispatch calls, so one instance tracks one sequence at a time.
 * Non-key events pass through unchanged.
 */
package nl.minobex.booster;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

public class AltNumpadEventQueue extends EventQueue {

	private static final char[] codepage850 = new char[256];
	private static final char[] windows1252;
	
	static {
		codepage850[1] = '\u263a';
		codepage850[2] = '\u263b';
		codepage850[3] = '\u2665';
		codepage850[4] = '\u2666';
		codepage850[5] = '\u2663';
		codepage850[6] = '\u2660';
		codepage850[7] = '\u2022';
		codepage850[8] = '\u25d8';
		codepage850[9] = '\u25cb';
		codepage850[10] = '\u25d9';
		codepage850[11] = '\u2642';
		codepage850[12] = '\u2640';
		codepage850[13] = '\u266a';
		codepage850[14] = '\u266b';
		codepage850[15] = '\u263c';
		codepage850[16] = '\u25ba';
		codepage850[17] = '\u25c4';
		codepage850[18] = '\u2195';
		codepage850[19] = '\u203c';
		codepage850[20] = '\u00B6';
		codepage850[21] = '\u00A7';
		codepage850[22] = '\u25ac';
		codepage850[23] = '\u21a8';
		codepage850[24] = '\u2191';
		codepage850[25] = '\u2193';
		codepage850[26] = '\u2192';
		codepage850[27] = '\u2190';
		codepage850[28] = '\u221f';
		codepage850[29] = '\u2194';
		codepage850[30] = '\u25b2';
		codepage850[31] = '\u25bc';
		// Codes 32 to 126 map to the char with the same value.
		for (int i = 32; i <= 126; i++) {
			codepage850[i] = (char)i;
		}
		codepage850[127] = '\u2302';
		codepage850[128] = '\u00C7';
		codepage850[129] = '\u00FC';
		codepage850[130] = '\u00E9';
		codepage850[131] = '\u00E2';
		codepage850[132] = '\u00E4';
		codepage850[133] = '\u00E0';
		codepage850[134] = '\u00E5';
		codepage850[135] = '\u00E7';
		codepage850[136] = '\u00EA';
		codepage850[137] = '\u00EB';
		codepage850[138] = '\u00E8';
		codepage850[139] = '\u00EF';
		codepage850[140] = '\u00EE';
		codepage850[141] = '\u00EC';
		codepage850[142] = '\u00C4';
		codepage850[143] = '\u00C5';
		codepage850[144] = '\u00C9';
		codepage850[145] = '\u00E6';
		codepage850[146] = '\u00C6';
		codepage850[147] = '\u00F4';
		codepage850[148] = '\u00F6';
		codepage850[149] = '\u00F2';
		codepage850[150] = '\u00FB';
		codepage850[151] = '\u00F9';
		codepage850[152] = '\u00FF';
		codepage850[153] = '\u00D6';
		codepage850[154] = '\u00DC';
		codepage850[155] = '\u00F8';
		codepage850[156] = '\u00A3';
		codepage850[157] = '\u00D8';
		codepage850[158] = '\u00D7';
		codepage850[159] = '\u0192';
		codepage850[160] = '\u00E1';
		codepage850[161] = '\u00ED';
		codepage850[162] = '\u00F3';
		codepage850[163] = '\u00FA';
		codepage850[164] = '\u00F1';
		codepage850[165] = '\u00D1';
		codepage850[166] = '\u00AA';
		codepage850[167] = '\u00BA';
		codepage850[168] = '\u00BF';
		codepage850[169] = '\u00AE';
		codepage850[170] = '\u00AC';
		codepage850[171] = '\u00BD';
		codepage850[172] = '\u00BC';
		codepage850[173] = '\u00A1';
		codepage850[174] = '\u00AB';
		codepage850[175] = '\u00BB';
		codepage850[176] = '\u2591';
		codepage850[177] = '\u2592';
		codepage850[178] = '\u2593';
		codepage850[179] = '\u2502';
		codepage850[180] = '\u2524';
		codepage850[181] = '\u00C1';
		codepage850[182] = '\u00C2';
		codepage850[183] = '\u00C0';
		codepage850[184] = '\u00A9';
		codepage850[185] = '\u2563';
		codepage850[186] = '\u2551';
		codepage850[187] = '\u2557';
		codepage850[188] = '\u255D';
		codepage850[189] = '\u00A2';
		codepage850[190] = '\u00A5';
		codepage850[191] = '\u2510';
		codepage850[192] = '\u2514';
		codepage850[193] = '\u2534';
		codepage850[194] = '\u252C';
		codepage850[195] = '\u251C';
		codepage850[196] = '\u2500';
		codepage850[197] = '\u253C';
		codepage850[198] = '\u00E3';
		codepage850[199] = '\u00C3';
		codepage850[200] = '\u255A';
		codepage850[201] = '\u2554';
		codepage850[202] = '\u2569';
		codepage850[203] = '\u2566';
		codepage850[204] = '\u2560';
		codepage850[205] = '\u2550';
		codepage850[206] = '\u256C';
		codepage850[207] = '\u00A4';
		codepage850[208] = '\u00F0';
		codepage850[209] = '\u00D0';
		codepage850[210] = '\u00CA';
		codepage850[211] = '\u00CB';
		codepage850[212] = '\u00C8';
		codepage850[213] = '\u0131';
		codepage850[214] = '\u00CD';
		codepage850[215] = '\u00CE';
		codepage850[216] = '\u00CF';
		codepage850[217] = '\u2518';
		codepage850[218] = '\u250C';
		codepage850[219] = '\u2588';
		codepage850[220] = '\u2584';
		codepage850[221] = '\u00A6';
		codepage850[222] = '\u00CC';
		codepage850[223] = '\u2580';
		codepage850[224] = '\u00D3';
		codepage850[225] = '\u00DF';
		codepage850[226] = '\u00D4';
		codepage850[227] = '\u00D2';
		codepage850[228] = '\u00F5';
		codepage850[229] = '\u00D5';
		codepage850[230] = '\u00B5';
		codepage850[231] = '\u00FE';
		codepage850[232] = '\u00DE';
		codepage850[233] = '\u00DA';
		codepage850[234] = '\u00DB';
		codepage850[235] = '\u00D9';
		codepage850[236] = '\u00FD';
		codepage850[237] = '\u00DD';
		codepage850[238] = '\u00AF';
		codepage850[239] = '\u00B4';
		codepage850[240] = '\u00AD';
		codepage850[241] = '\u00B1';
		codepage850[242] = '\u2017';
		codepage850[243] = '\u00BE';
		codepage850[244] = '\u00B6';
		codepage850[245] = '\u00A7';
		codepage850[246] = '\u00F7';
		codepage850[247] = '\u00B8';
		codepage850[248] = '\u00B0';
		codepage850[249] = '\u00A8';
		codepage850[250] = '\u00B7';
		codepage850[251] = '\u00B9';
		codepage850[252] = '\u00B3';
		codepage850[253] = '\u00B2';
		codepage850[254] = '\u25A0';
		codepage850[255] = '\u00A0';
	}
	static {
		windows1252 = new char[32];
		windows1252[0x00] = '\u20AC';
		windows1252[0x02] = '\u201A';
		windows1252[0x03] = '\u0192';
		windows1252[0x04] = '\u201E';
		windows1252[0x05] = '\u2026';
		windows1252[0x06] = '\u2020';
		windows1252[0x07] = '\u2021';
		windows1252[0x08] = '\u02C6';
		windows1252[0x09] = '\u2030';
		windows1252[0x0A] = '\u0160';
		windows1252[0x0B] = '\u2039';
		windows1252[0x0C] = '\u0152';
		windows1252[0x0E] = '\u017D';
		windows1252[0x11] = '\u2018';
		windows1252[0x12] = '\u2019';
		windows1252[0x13] = '\u201C';
		windows1252[0x14] = '\u201D';
		windows1252[0x15] = '\u2022';
		windows1252[0x16] = '\u2013';
		windows1252[0x17] = '\u2014';
		windows1252[0x18] = '\u02DC';
		windows1252[0x19] = '\u2122';
		windows1252[0x1A] = '\u0161';
		windows1252[0x1B] = '\u203A';
		windows1252[0x1C] = '\u0153';
		windows1252[0x1E] = '\u017E';
		windows1252[0x1F] = '\u0178';
	}
	
	/**
	 * True from an Alt press until its release; only then are digits counted.
	 */
	private boolean altPressed = false;
	private int digits = 0;
	/**
	 * Grows by number * 10 + digit with no bound, so a long digit run wraps around int.
	 */
	private int number = 0;
	/**
	 * Set only when the first digit of the sequence is numpad 0.
	 */
	private boolean isAlt0 = false;
	/**
	 * The synthetic event built on Alt release; it stays set until a key event other than
	 * KEY_TYPED arrives.
	 */
	private KeyEvent altNumpadEvent = null;

	@Override
	protected void dispatchEvent(AWTEvent event) {
		if (event instanceof KeyEvent) {
            dispatchKeyEvent((KeyEvent)event);
        } else {
            super.dispatchEvent(event);
        }
	}

	private void dispatchKeyEvent(KeyEvent event) {
		int eventID = event.getID();
		int eventKeyCode = event.getKeyCode();
		// swallow the typed event that follows a character composed with Alt+numpad
		if (eventID == KeyEvent.KEY_TYPED && altNumpadEvent != null) {
			// Consumed and never dispatched; altNumpadEvent is left set, so each following
			// KEY_TYPED is swallowed too.
			event.consume();
			return;
		}
		// Any non-typed key event ends the swallowing window.
		altNumpadEvent = null;
		if (eventKeyCode == KeyEvent.VK_ALT) {
			// Each Alt press starts a fresh code.
			if (eventID == KeyEvent.KEY_PRESSED) {
				altPressed = true;
				digits = 0;
				number = 0;
				isAlt0 = false;
			}
			if (eventID == KeyEvent.KEY_RELEASED) {
				altPressed = false;
				// Releasing Alt without any digit composes nothing.
				if (digits != 0) {
					// keyCode 0 and location 0 are VK_UNDEFINED and KEY_LOCATION_UNKNOWN, the
					// values a KEY_TYPED event requires.
					altNumpadEvent = new KeyEvent(event.getComponent(), KeyEvent.KEY_TYPED, 0, 0, 0, getChar(), 0);
				}
			}
		} else if (altPressed) {
			// Only the first digit decides isAlt0; later zeros just add a digit.
			if (digits == 0 && eventKeyCode == KeyEvent.VK_NUMPAD0) {
				isAlt0 = true;
			}
			// Only presses are counted, so digit releases don't add digits again, and main-row
			// digit keys are ignored.
			if ((eventKeyCode == KeyEvent.VK_NUMPAD0 ||
					eventKeyCode == KeyEvent.VK_NUMPAD1 ||
					eventKeyCode == KeyEvent.VK_NUMPAD2 ||
					eventKeyCode == KeyEvent.VK_NUMPAD3 ||
					eventKeyCode == KeyEvent.VK_NUMPAD4 ||
					eventKeyCode == KeyEvent.VK_NUMPAD5 ||
					eventKeyCode == KeyEvent.VK_NUMPAD6 ||
					eventKeyCode == KeyEvent.VK_NUMPAD7 ||
					eventKeyCode == KeyEvent.VK_NUMPAD8 ||
					eventKeyCode == KeyEvent.VK_NUMPAD9) && eventID == KeyEvent.KEY_PRESSED) {
				// Relies on VK_NUMPAD0 to VK_NUMPAD9 being consecutive codes. Example: Alt, numpad
				// 1, 3, 0 gives number 1, 13, 130 and digits 3.
				number = number * 10 + (eventKeyCode - KeyEvent.VK_NUMPAD0);
				digits++;
			}
		}
		// The original event is always dispatched first, so the Alt release reaches listeners
		// before the synthetic typed event.
		super.dispatchEvent(event);
		if (altNumpadEvent != null) {
			super.dispatchEvent(altNumpadEvent);
		}
	}

	private char getChar() {
		if (isAlt0) {
			if (number >= 128 && number < 160) {
				// Example: Alt with numpad 0, 1, 2, 8 gives number 128 and index 0 of this table.
				return windows1252[number - 128];
			} else {
				// Example: Alt with 0, 2, 3, 3 gives (char)233; numbers above 65535 are truncated
				// by the cast.
				return (char)number;
			}
		} else {
			// The modulo keeps the index in range: 386 and 130 both read index 130.
			return codepage850[number % 256];
		}
	}

}
