/*
 * Removes the selected rule from the selected component's rule list, clears the selection and
 * marks the file modified. The action is enabled whenever a rule is selected. Unlike Add and Down,
 * it does not call ActionUtils.saveRule first.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class RuleDeleteAction extends AbstractAction implements PropertyChangeListener {
	
	private final Model model;
	
	public RuleDeleteAction(Model model) {
		super("Delete", Images.getResourceIcon("Delete.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// List.remove(Object) matches by equals and removes only the first matching entry.
		model.getComponent().getRules().remove(model.getRule());
		model.setRule(null);
		model.setModified(true);
	}

	private void setEnabled() {
		setEnabled(model.getRule()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
