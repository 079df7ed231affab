/*
 * Keeps every inserted string, typed or pasted, to the characters MinobexCharset can encode, and
 * silently drops the rest before PlainDocument stores the text.
 */
package nl.minobex.booster.tabs;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import nl.minobex.booster.vhf.MinobexCharset;

/**
 * Document for text fields that accepts only characters of the Minobex character set.
 */
public class MinobexDocument extends PlainDocument {

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				if (MinobexCharset.isValidCharacter(str.charAt(i))) {
					sb.append(str.charAt(i));
				}
			}
			str = sb.toString();
		}
		// A string made only of rejected characters arrives here as an empty string.
		super.insertString(offs, str, a);
	}
}
