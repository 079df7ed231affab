/*
 * Button action that saves or drops any pending edit, then swaps the selected key with the next
 * one and keeps it selected. It is enabled only when a key is selected and is not the last
 * element, which keeps index + 1 in range.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.vk.VkModel;
import nl.minobex.booster.vhf.symbol.VirtualKey;

public class KeyDownAction extends AbstractAction implements PropertyChangeListener
{
	private final VkModel model;

	public KeyDownAction(VkModel model)
	{
		super("Down", Images.getResourceIcon("Down.gif"));
		putValue(Action.MNEMONIC_KEY, (int)'W'); // D already used by Delete

		this.model = model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (ActionUtils.saveKey(model, "Key Down"))
		{
			// Read after saveKey, since accepting an edit replaces the selected key with the
			// edited one.
			VirtualKey selectedKey = model.getKey();
			// For example, with keys [A, B, C] and B selected, index is 1 and the list becomes [A,
			// C, B].
			int index = model.getList().indexOf(model.getKey());
			model.getList().set(index, model.getList().get(index + 1));
			model.getList().set(index + 1, model.getKey());
			model.setModified(true);
			model.setKey(selectedKey);
		}
	}

	private void setEnabled()
	{
		setEnabled(model.getKey() != null && model.getList().get(model.getList().size() - 1) != model.getKey());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		setEnabled();
	}
}
