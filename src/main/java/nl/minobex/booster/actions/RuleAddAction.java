/*
 * Starts a new rule by clearing the model's selected rule, after ActionUtils.saveRule has returned
 * true for the current one. With no rule selected, RuleAcceptAction then appends whatever the
 * editor holds. The action is enabled only while both a component and a rule are selected.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class RuleAddAction extends AbstractAction implements PropertyChangeListener {
	
	private final Model model;
	
	public RuleAddAction(Model model) {
		super("Add", Images.getResourceIcon("Add.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveRule(model, "Add Rule")) {
			model.setRule(null);
		}
	}

	private void setEnabled() {
		setEnabled(model.getComponent()!=null && model.getRule()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
