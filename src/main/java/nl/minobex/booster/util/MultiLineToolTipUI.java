/*
 * Tool tip look that splits the tip text at newline characters, draws one line per row and sizes
 * the tip to the widest line and the line count. initialize registers the class with UIManager as
 * the ToolTipUI. Swing then calls createUI, which gives every tool tip one shared instance; that
 * instance keeps no per-component state.
 */
package nl.minobex.booster.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Tool tip UI that draws a tip text holding line breaks as several lines.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

	private static final MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();

	private static final int GAP = 3;

	public static void initialize() {
		UIManager.put("ToolTipUI", MultiLineToolTipUI.class.getName());
		UIManager.put(MultiLineToolTipUI.class.getName(), MultiLineToolTipUI.class);
	}

	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		g.setFont(c.getFont());
		g.setColor(c.getForeground());
		// The first baseline sits one ascent below the top inset, and each later line goes one
		// font height lower.
		int y = insets.top + metrics.getAscent();
		for (String line : getLines(c)) {
			g.drawString(line, insets.left + GAP, y);
			y += metrics.getHeight();
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		String[] lines = getLines(c);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, metrics.stringWidth(line));
		}
		// GAP is added on both sides, matching the left offset in paint; for example, a widest
		// line of 100 px and insets of 2 give 2 + 2 + 100 + 6 = 110.
		return new Dimension(insets.left + insets.right + width + 2 * GAP,
				insets.top + insets.bottom + lines.length * metrics.getHeight());
	}

	private String[] getLines(JComponent c) {
		String text = ((JToolTip) c).getTipText();
		// A null tip gives no lines and no text height; split drops trailing empty strings, so a
		// final newline adds no row.
		return text == null ? new String[0] : text.split("\n");
	}
}
