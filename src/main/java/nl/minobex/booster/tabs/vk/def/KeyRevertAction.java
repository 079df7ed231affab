/*
 * Button action that has the current editor reload its fields from the selected key, dropping the
 * pending edit. It is enabled only while an editor is set, tracked through model events.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.vk.VkModel;

public class KeyRevertAction extends AbstractAction implements PropertyChangeListener
{
	private final VkModel model;

	public KeyRevertAction(VkModel model)
	{
		super("Cancel", Images.getResourceIcon("Cancel.gif"));
		putValue(Action.MNEMONIC_KEY, (int)'C');

		this.model = model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Needs an editor; with KeyListEditor, resetKey ends by clearing the model's editor, which
		// disables this action.
		model.getEditor().resetKey();
	}

	private void setEnabled()
	{
		setEnabled(model.getEditor() != null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		setEnabled();
	}
}
