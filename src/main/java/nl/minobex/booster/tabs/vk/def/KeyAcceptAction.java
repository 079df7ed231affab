/*
 * Button action that stores the current editor's key in the model's list and selects it. It is
 * enabled only while an editor is set and follows model events to track that.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.vk.VkModel;
import nl.minobex.booster.vhf.symbol.VirtualKey;

public class KeyAcceptAction extends AbstractAction implements PropertyChangeListener
{
	private final VkModel model;

	public KeyAcceptAction(VkModel model)
	{
		super("OK", Images.getResourceIcon("OK.gif"));
		putValue(Action.MNEMONIC_KEY, (int)'O');

		this.model = model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	/**
	 * Replaces the selected key where it sits, matched by reference; if nothing is selected or the
	 * key is not in the list, the new key is appended instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Read before any model call, because setModified and setKey both clear the editor.
		VirtualKey newKey = model.getEditor().getKey();
		List<VirtualKey> keys = model.getList();
		for (int i = 0; i < keys.size(); i++)
		{
			if (keys.get(i) == model.getKey())
			{
				keys.set(i, newKey);
				model.setModified(true);
				model.setKey(newKey);
				return;
			}
		}
		keys.add(newKey);
		model.setModified(true);
		model.setKey(newKey);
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
