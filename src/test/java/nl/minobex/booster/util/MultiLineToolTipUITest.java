/*
 * Checks that once MultiLineToolTipUI is initialized, new tooltips use it, and that a three-line
 * tip whose widest line matches a one-line tip keeps its width but grows by two font heights.
 */
package nl.minobex.booster.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.JToolTip;

import org.junit.Test;

public class MultiLineToolTipUITest {

	@Test
	public void tipOfSeveralLinesTakesOneLineEach() {
		MultiLineToolTipUI.initialize();
		JToolTip tip = new JToolTip();
		assertTrue(tip.getUI() instanceof MultiLineToolTipUI);
		tip.setTipText("Hidden by a");
		Dimension one = tip.getPreferredSize();
		tip.setTipText("Hidden\nHidden by a\nand b");
		Dimension three = tip.getPreferredSize();
		// "Hidden by a" is the widest of the three lines, so the width must match the single-line
		// tip.
		assertEquals(one.width, three.width);
		assertEquals(2 * tip.getFontMetrics(tip.getFont()).getHeight(), three.height - one.height);
	}
}
