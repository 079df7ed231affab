/*
 * Writes the model's current file back to the path stored as the model's name, after
 * ActionUtils.saveRule has dealt with the rule being edited. When there is no name yet, it hands
 * the event to a new FileSaveAsAction, which asks for a path. It listens for model property
 * changes and stays enabled only while a file is loaded. A failed write leaves the modified flag
 * set and shows the exception message.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class FileSaveAction extends AbstractAction implements PropertyChangeListener {
	private static Logger logger = Logger.getLogger(FileSaveAction.class.getName());
	
	private final Model model;

	public FileSaveAction(Model model) {
		super("Save", Images.getResourceIcon("Save.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		this.model=model;
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveRule(model, "Save File")) {
			String name=model.getName();
			if (name==null) {
				// Each call builds a new FileSaveAsAction, and its constructor also registers it
				// as a model listener.
				new FileSaveAsAction(model).actionPerformed(e);
			} else {
				try {
					model.getFile().save(new FileOutputStream(name));
					model.setModified(false);
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Save File", JOptionPane.ERROR_MESSAGE);       
					logger.log(Level.SEVERE, "Cannot save file", ex);
				}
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
