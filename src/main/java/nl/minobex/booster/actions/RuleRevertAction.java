/*
 * Discards edits in the model's rule editor by calling its resetRule. The component's rule list
 * and the modified flag are left alone. The action is enabled only while the model has an editor,
 * and this is rechecked on every model property change.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class RuleRevertAction extends AbstractAction implements PropertyChangeListener {
	
	private final Model model;
	
	public RuleRevertAction(Model model) {
		super("Cancel", Images.getResourceIcon("Cancel.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_C);
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		model.getEditor().resetRule();
	}

	private void setEnabled() {
		setEnabled(model.getEditor()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
