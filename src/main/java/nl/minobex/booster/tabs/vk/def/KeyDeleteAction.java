/*
 * Button action that removes the selected key from the model's list, clears the selection and
 * marks the list modified; it is enabled only while a key is selected.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.vk.VkModel;

public class KeyDeleteAction extends AbstractAction implements PropertyChangeListener
{
	private final VkModel model;

	public KeyDeleteAction(VkModel model)
	{
		super("Delete", Images.getResourceIcon("Delete.gif"));
		putValue(Action.MNEMONIC_KEY, (int)'D');

		this.model = model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// remove(Object) removes only the first element equal to the selected key.
		model.getList().remove(model.getKey());
		model.setKey(null);
		model.setModified(true);
	}

	private void setEnabled()
	{
		setEnabled(model.getKey() != null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		setEnabled();
	}
}
