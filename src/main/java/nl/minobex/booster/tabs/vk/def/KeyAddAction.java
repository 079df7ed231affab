/*
 * Button action that starts a new key. Once any pending edit is saved or dropped, it clears the
 * selection, so the editor shows an empty key that the accept action will append.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.vk.VkModel;

public class KeyAddAction extends AbstractAction implements PropertyChangeListener
{
	private final VkModel model;

	public KeyAddAction(VkModel model)
	{
		super("Add", Images.getResourceIcon("Add.gif"));
		putValue(Action.MNEMONIC_KEY, (int)'A');

		this.model = model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (ActionUtils.saveKey(model, "Add Key"))
		{
			model.setKey(null);
		}
	}

	/**
	 * Enabled only while a key is selected; with no selection the editor already holds a new key.
	 */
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
