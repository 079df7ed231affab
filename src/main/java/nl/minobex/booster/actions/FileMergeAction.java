/*
 * Merges the components of a chosen file into the file the model holds. First ActionUtils.saveRule
 * deals with the rule being edited. Then each incoming component with a new name is appended as
 * is, and one whose name matches an existing component is combined with it through
 * ActionUtils.merge. The action listens to the model, so it is enabled only while a file is
 * loaded. The selected component and rule are remembered and set again after the merge, so the
 * selection survives the change.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nl.minobex.booster.Model;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfFile;
import nl.minobex.booster.vhf.VhfRule;

public class FileMergeAction extends AbstractAction implements PropertyChangeListener {
	private static Logger logger = Logger.getLogger(FileMergeAction.class.getName());
	
	private final Model model;
	
	public FileMergeAction(Model model) {
		super("Merge...");
		putValue(MNEMONIC_KEY, KeyEvent.VK_M);
		this.model =model;
		// Sets the starting state here; later updates come through propertyChange on every model
		// property event.
		setEnabled();
		model.addPropertyChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ActionUtils.saveRule(model, "Merge File")) {
			// The chooser is shared through the model, so the previous selection is cleared before
			// the dialog opens.
			model.getFileChooser().setSelectedFile(null);
            if (model.getFileChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                if (model.getFileChooser().getSelectedFile() != null) {
                	try {
                		VhfComponent selectedComponent=model.getComponent();
                		VhfRule selectedRule=model.getRule();
                		VhfFile mergeFile=VhfFile.load(new FileInputStream(model.getFileChooser().getSelectedFile()));
                		for (VhfComponent mergeComponent: mergeFile.getComponents()) {
                			// Matching is by exact, case-sensitive name; when the base file holds
                			// several components with that name, the first one is used.
                			VhfComponent baseComponent=findComponentByName(mergeComponent.getName());
                			if (baseComponent==null) {
                				model.getFile().getComponents().add(mergeComponent);
                			} else {
                				ActionUtils.merge(baseComponent, mergeComponent);
                			}
                		}
                		// The file is marked modified even when the merged file holds no
                		// components.
                		model.setModified(true);
                		model.setComponent(selectedComponent);
                		model.setRule(selectedRule);
	                } catch (IOException ex) {
	                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Open File", JOptionPane.ERROR_MESSAGE);       
	                    logger.log(Level.SEVERE, "Cannot open file", ex);
	                }
				}
			}
		}
	}
	
	/**
	 * Does a linear search over the current file's components and returns null when no name
	 * matches.
	 */
	private VhfComponent findComponentByName(String name) {
		for (VhfComponent c: model.getFile().getComponents()) {
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	private void setEnabled() {
		setEnabled(model.getFile()!=null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled();
	}
	
}
