/*
 * Holds the editor state on top of the preference flags: open file, selected name, component and
 * rule, active rule editor, modified flag and frame, plus the shared file chooser and help set.
 * Selection setters clear the levels below them before updating their own field. A new file clears
 * name and component, a new component clears the rule, and a new rule or a modified change clears
 * the editor, each step firing its own event through the inherited listener list.
 */
package nl.minobex.booster;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfFile;
import nl.minobex.booster.vhf.VhfRule;

public class Model extends PreferencesModel {

	private final HelpSet hs;
	
	private final JFileChooser fileChooser = new JFileChooser();

	private JFrame frame;

	private boolean modified = false;

	private VhfFile file = null;

	private String name = null;

	private VhfComponent component = null;

	private VhfRule rule = null;

	private RuleEditor editor = null;

	public Model(final HelpSet hs) {
		this.hs = hs;
		// Removes every default filter, including the accept-all one, so the chooser offers only
		// the booster filter; setFileFilter both adds that filter to the choosable list and
		// selects it.
		for (final FileFilter filter : fileChooser.getChoosableFileFilters()) {
			fileChooser.removeChoosableFileFilter(filter);
		}

		fileChooser.setFileFilter(new VhfFileFilter());
	}
	
	public JFileChooser getFileChooser() {
		return fileChooser;
	}

	public HelpSet getHelpSet() {
		return hs;
	}
	
	/**
	 * Returns its argument with its static type kept, so callers can tag a component and add it in
	 * one expression.
	 */
	public <C extends Component> C setHelpId(final C c, final String id) {
		CSH.setHelpIDString(c, id);
		
		return c;
	}

	public JFrame getFrame() {
		return frame;
	}
	

	public void setFrame(final JFrame frame) {
		final JFrame oldValue = this.frame;
		this.frame = frame;
		
		firePropertyChangeEvent(new PropertyChangeEvent(this, "frame", oldValue, frame));
	}
	
	public boolean isModified() {
		return modified;
	}

	/**
	 * Fires even when the flag does not change, and always clears the editor first.
	 */
	public void setModified(final boolean modified) {
		this.setEditor(null);

		final boolean oldValue = this.modified;
		this.modified = modified;

		firePropertyChangeEvent(new PropertyChangeEvent(this, "modified", oldValue, modified));
	}

	public VhfFile getFile() {
		return file;
	}

	/**
	 * The clearing runs before the identity check, so calling setFile with the file already open
	 * still resets name and component, firing their events if they were set, but fires no file
	 * event.
	 */
	public void setFile(final VhfFile file) {
		setName(null);
		setComponent(null);

		if (this.file != file) {
			final VhfFile oldValue = this.file;
			this.file = file;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "file", oldValue, file));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		// Compared by reference, so an equal but distinct string still counts as a change and
		// fires an event.
		if (this.name != name) {
			final String oldValue = this.name;
			this.name = name;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "name", oldValue, name));
		}
	}

	public VhfComponent getComponent() {
		return component;
	}

	public void setComponent(final VhfComponent component) {
		setRule(null);

		if (this.component != component) {
			final VhfComponent oldValue = this.component;
			this.component = component;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "component", oldValue, component));
		}
	}

	public VhfRule getRule() {
		return rule;
	}

	public void setRule(final VhfRule rule) {
		this.setEditor(null);
		
		if (this.rule != rule) {
			final VhfRule oldValue = this.rule;
			this.rule = rule;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "rule", oldValue,
					rule));
		}
	}

	public RuleEditor getEditor() {
		return editor;
	}

	public void setEditor(final RuleEditor editor) {
		if (this.editor != editor) {
			final RuleEditor oldValue = this.editor;
			this.editor = editor;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "editor",
					oldValue, editor));
		}
	}

	public interface RuleEditor {
		
		public VhfRule getRule();

		public void resetRule();

	}

	@Override
	public String toString() {
	        // Shows each reference's hashCode, with 0 for null, rather than its contents.
	        return "Model[" + "modified=" + modified + ", file=" + hashCode(file) + ", name=" + hashCode(name) + ", component=" + hashCode(component) + ", rule=" + hashCode(rule) + ", editor=" + hashCode(editor) + "]";
	}

	private int hashCode(final Object o) {
		return (o == null ? 0 : o.hashCode());
	}

	private static class VhfFileFilter extends FileFilter {

		@Override
		public boolean accept(final File f) {
			// Directories are accepted so the user can browse into folders; otherwise the name
			// must end in .bst, compared case-sensitively, so report.BST is rejected.
			boolean accept = f.isDirectory();
			if (!accept) {
				accept = f.getName().endsWith(".bst");
			}
			return accept;
		}

		@Override
		public String getDescription() {
			return "Booster Files (*.bst)";
		}

	}
	

}
