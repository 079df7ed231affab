/*
 * Replaces the model's file with a new empty VhfFile, but only after ActionUtils.saveFile returns
 * true. The name is cleared, so a later Save goes through Save As, and the modified flag starts
 * out false.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfFile;

public class FileNewAction extends AbstractAction {
	
	private final Model model;
	
	public FileNewAction(Model model) {
		super("New", Images.getResourceIcon("New-document.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_N);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		this.model=model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveFile(model, "New File")) {
			model.setFile(new VhfFile());
			model.setName(null);
			model.setModified(false);
		}
	}
}
