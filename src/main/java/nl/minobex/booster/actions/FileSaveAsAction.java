/*
 * Asks for a target path with the model's shared chooser, adds a ".bst" extension when it is
 * missing, confirms overwrites, and then writes the model's file there. On success the path
 * becomes the model's name, so later plain saves reuse it, and the modified flag is cleared. The
 * dialog loop repeats only when the user declines to overwrite; cancelling either dialog ends the
 * action without saving.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nl.minobex.booster.Model;

public class FileSaveAsAction extends AbstractAction implements PropertyChangeListener {
	private static Logger logger = Logger.getLogger(FileSaveAsAction.class.getName());
	
	private final Model model;
	
	public FileSaveAsAction(Model model) {
		super("Save As...");
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveRule(model, "Save File")) {
	        File saveFile = null;
			// Pre-selects the current path so the dialog opens on it; an unnamed file starts with
			// no selection.
			if (model.getName()!=null) {
				model.getFileChooser().setSelectedFile(new File(model.getName()));
			} else {
				model.getFileChooser().setSelectedFile(null);
			}
			// A null saveFile means ask again: answering No to the overwrite question resets it
			// and reopens the dialog, while Yes leaves it set and ends the loop.
			while (saveFile == null) {
	            if (model.getFileChooser().showSaveDialog(null) == JFileChooser.APPROVE_OPTION &&
	                    model.getFileChooser().getSelectedFile() != null) {
	            	saveFile = model.getFileChooser().getSelectedFile();
	            	// The check is case-sensitive. For example, "layout" in folder d becomes
	            	// d/layout.bst, "layout.bst" is kept, and "layout.BST" becomes
	            	// "layout.BST.bst".
	            	if (!saveFile.getName().endsWith(".bst")) {
	            		saveFile = new File(saveFile.getParent(), saveFile.getName()+".bst");
	                    // Updating the chooser makes the exists check below look at the extended
	                    // path.
	                    model.getFileChooser().setSelectedFile(saveFile);
	            	}
	            	if (model.getFileChooser().getSelectedFile().exists()) {
		        		int r = JOptionPane.showConfirmDialog(null, "Overwrite existing file?", "Save File",
		        				JOptionPane.YES_NO_CANCEL_OPTION);
		        		if (r==JOptionPane.NO_OPTION) {
		        			saveFile = null;
		        			continue;
		        		} else if (r!=JOptionPane.YES_OPTION) {
		        			return;
		        		}
	            	}
	            } else {
	            	return;
	            }
			}
            try {
            	model.getFile().save(new FileOutputStream(saveFile));
            	model.setName(saveFile.toString());
				model.setModified(false);
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, ex.getMessage(), "Save File", JOptionPane.ERROR_MESSAGE);       
				logger.log(Level.SEVERE, "Cannot save file", ex);
			}
		}
	}

	private void setEnabled() {
		setEnabled(model.getFile()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}

}
