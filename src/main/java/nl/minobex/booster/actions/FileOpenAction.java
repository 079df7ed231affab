/*
 * Loads a file chosen in the model's shared file chooser and makes it the model's current file.
 * This happens only after ActionUtils.saveFile has returned true for the current one. On success
 * the chosen path becomes the model's name, which FileSaveAction later writes back to, and the
 * modified flag is cleared. If reading throws an IOException, the model's file, name and flag are
 * left as they were, and the message is shown in a dialog and logged.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfFile;

public class FileOpenAction extends AbstractAction {
	private static Logger logger = Logger.getLogger(FileOpenAction.class.getName());
	
	private final Model model;
	
	public FileOpenAction(Model model) {
		super("Open...", Images.getResourceIcon("Downloads-folder.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_O);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		this.model=model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveFile(model, "Open File")) {
			// The chooser is shared with other file actions, so its old selection is cleared and
			// the dialog starts empty.
			model.getFileChooser().setSelectedFile(null);
            if (model.getFileChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                if (model.getFileChooser().getSelectedFile() != null) {
                	try {
                		model.setFile(VhfFile.load(new FileInputStream(model.getFileChooser().getSelectedFile())));
                		// The name is the full path from File.toString, so later saves go to the
                		// same location.
                		model.setName(model.getFileChooser().getSelectedFile().toString());
                		model.setModified(false);
	                } catch (IOException ex) {
	                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Open File", JOptionPane.ERROR_MESSAGE);       
	                    logger.log(Level.SEVERE, "Cannot open file", ex);
	                }
				}
			}
		}
	}
}
