/*
 * Moves the selected rule one place later in its component's rule list, after ActionUtils.saveRule
 * has returned true. The action is enabled only when a component and a rule are selected and the
 * rule is not the last entry, which keeps index+1 within range. The selection is remembered and
 * set again afterwards, so it follows the moved rule.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfRule;

public class RuleDownAction extends AbstractAction implements PropertyChangeListener {
	
	private final Model model;
	
	public RuleDownAction(Model model) {
		super("Down", Images.getResourceIcon("Down.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_W); // D already used by Delete
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveRule(model, "Rule Down")) {
			VhfRule selectedRule=model.getRule();
			// Example: with rules [A, B, C] and B selected, the index is 1, and the two sets below
			// give [A, C, B].
			int index = model.getComponent().getRules().indexOf(model.getRule());
			model.getComponent().getRules().set(index, model.getComponent().getRules().get(index+1));
			model.getComponent().getRules().set(index+1, model.getRule());
			model.setModified(true);
			model.setRule(selectedRule);
		}
	}

	private void setEnabled() {
		// The last-entry test compares by identity, matching the reference that indexOf later
		// locates.
		setEnabled(model.getComponent()!=null &&
				   model.getRule()!=null &&
				   model.getComponent().getRules().get(model.getComponent().getRules().size()-1)!=model.getRule());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
