/*
 * Resolves a pending key edit by asking the user and running the accept or revert action to match
 * the answer.
 */
package nl.minobex.booster.tabs.vk.def;

import javax.swing.JOptionPane;

import nl.minobex.booster.tabs.vk.VkModel;

public class ActionUtils
{
	/*
	 * Asks whether a key being edited should be kept. Returns false on cancel.
	 */
	public static boolean saveKey(VkModel model, String caption)
	{
		// The loop asks again only if accepting leaves an editor set; No reverts and returns true,
		// and Cancel or closing the dialog returns false.
		while (model.getEditor() != null)
		{
			int result = JOptionPane.showConfirmDialog(null, "Save unchanged key?", caption,
				JOptionPane.YES_NO_CANCEL_OPTION);
			if (result == JOptionPane.NO_OPTION)
			{
				new KeyRevertAction(model).actionPerformed(null);
				return true;
			}
			else if (result == JOptionPane.YES_OPTION)
			{
				new KeyAcceptAction(model).actionPerformed(null);
			}
			else
			{
				return false;
			}
		}
		return true;
	}
}
