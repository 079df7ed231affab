/*
 * Commits the rule built in the model's editor to the selected component. If the model's selected
 * rule is in the component's list, it is replaced in place; otherwise the new rule is appended.
 * Either way the file is marked modified and the new rule becomes the selection. The action is
 * enabled only while an editor exists.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfRule;

public class RuleAcceptAction extends AbstractAction implements PropertyChangeListener {
	
	private final Model model;
	
	public RuleAcceptAction(Model model) {
		super("OK", Images.getResourceIcon("OK.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_O);
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		VhfRule newRule=model.getEditor().getRule();
		List<VhfRule> rules=model.getComponent().getRules();
		for (int i=0; i<rules.size(); i++) {
			// This is an identity comparison, so an equal but distinct rule object does not match
			// and the new rule is appended instead.
			if (rules.get(i)==model.getRule()) {
				rules.set(i,newRule);
				model.setModified(true);
				model.setRule(newRule);
				return;
			}
		}
		// This is reached when the selected rule is null, for example after Add, or is not in the
		// list.
		rules.add(newRule);
		model.setModified(true);
		model.setRule(newRule);
	}

	private void setEnabled() {
		setEnabled(model.getEditor()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
