/*
 * Builds one row of six equal buttons with 5-pixel gaps, bound to the rule add, delete, up, down,
 * accept and revert actions. Each button is created on the shared Model and tagged with its own
 * help id, while the panel itself carries the general rule help id.
 */
package nl.minobex.booster.tabs;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import nl.minobex.booster.Model;
import nl.minobex.booster.actions.RuleAcceptAction;
import nl.minobex.booster.actions.RuleAddAction;
import nl.minobex.booster.actions.RuleDeleteAction;
import nl.minobex.booster.actions.RuleDownAction;
import nl.minobex.booster.actions.RuleRevertAction;
import nl.minobex.booster.actions.RuleUpAction;

public class ButtonPanel extends JPanel {
	public ButtonPanel(Model model) {
		model.setHelpId(this, "ref.rule");
		setLayout(new GridLayout(1, 6, 5, 5));
		// The order of these add calls fixes the left-to-right order of the buttons in the grid.
		add(model.setHelpId(new JButton(new RuleAddAction(model)), "ref.rule.add"));
		add(model.setHelpId(new JButton(new RuleDeleteAction(model)), "ref.rule.delete"));
		add(model.setHelpId(new JButton(new RuleUpAction(model)), "ref.rule.up"));
		add(model.setHelpId(new JButton(new RuleDownAction(model)), "ref.rule.down"));
		add(model.setHelpId(new JButton(new RuleAcceptAction(model)), "ref.rule.accept"));
		add(model.setHelpId(new JButton(new RuleRevertAction(model)), "ref.rule.revert"));
	}
}
