/*
 * A JList whose tooltip for the row under the mouse is that Rule's error text.
 */
package nl.minobex.booster.tabs;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;

public class RuleList extends JList {

	public RuleList(ListModel dataModel) {
		super(dataModel);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		// locationToIndex returns the nearest row, not only a row directly hit, and -1 only when
		// the list is empty. A null error means no tooltip is shown.
		int i = locationToIndex(e.getPoint());
		if (-1 < i) {
			Rule r = (Rule) getModel().getElementAt(i);
			return r.getError();
		}
		return null;
	}
}
