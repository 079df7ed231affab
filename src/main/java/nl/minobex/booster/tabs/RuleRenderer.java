package nl.minobex.booster.tabs;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Shows the labels of a rule side by side; a rule hidden by an earlier rule is shown in red.
 */
public class RuleRenderer extends JPanel implements ListCellRenderer {

	private static final Color ERROR_COLOR = Color.RED;

	public RuleRenderer() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Rule rule = (Rule) value;
		removeAll();
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		for (JLabel label : rule.getDisplay()) {
			label.setFont(list.getFont());
			if (rule.getError() != null) {
				label.setForeground(ERROR_COLOR);
			} else {
				label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			}
			add(label);
		}
		return this;
	}
}
