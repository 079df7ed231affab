/*
 * Shows one tab per component of the model's current file and keeps two things in step: the tab
 * set with the Model, and the model's selected component with the selected tab. A "file",
 * "component" or "modified" change triggers refresh, which removes tabs whose component is gone,
 * inserts new tabs in sorted order and reselects the model's component. When the user switches
 * tabs, stateChanged passes the choice to model.setComponent.
 */
package nl.minobex.booster.tabs;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.minobex.booster.Model;
import nl.minobex.booster.vhf.VhfComponent;

public class ComponentPane extends JTabbedPane implements PropertyChangeListener, ChangeListener {
	private final Model model;
	/**
	 * Set during refresh so that the selection changes it makes in between are not written back to
	 * the model.
	 */
	private boolean refreshing;

	public ComponentPane(Model model) {
		model.setHelpId(this, "ref.file.components");
		// With this selection model, a tab change only goes through if the rule being edited can
		// be saved first.
		setModel(new ComponentSelectionModel(model));
		Font font = getFont();
		setFont(font.deriveFont((float) (font.getSize2D() * 1.4)));
		this.model = model;
		setPreferredSize(new Dimension(550, 400));
		refresh();
		model.addPropertyChangeListener(this);
		addChangeListener(this);
	}

	private void refresh() {
		refreshing = true;
		// The selection is cleared before and after the tab changes, because removing or inserting
		// tabs can move the selection onto some other tab.
		setSelectedIndex(-1);
		removeObsoleteTabs();
		addMissingTabs();
		setSelectedIndex(-1);
		refreshing = false;
		// This runs after refreshing is cleared, so stateChanged does fire. The model already
		// holds this component, though, so the check in stateChanged skips setComponent.
		for (int i = 0; i < getTabCount(); i++) {
			if (getVhfComponentAt(i) == model.getComponent()){
				setSelectedIndex(i);
			}
		}
	}

	private void removeObsoleteTabs() {
		boolean changed = true;
		// The scan restarts after each removal, because removeTabAt shifts the indices of the tabs
		// after it.
		while (changed) {
			changed = false;
			for (int i = 0; i < getTabCount(); i++) {
				if (!existInModel(getVhfComponentAt(i))) {
					removeTabAt(i);
					changed = true;
					break;
				}
			}
		}
	}

	private boolean existInModel(VhfComponent c) {
		if (model.getFile() != null) {
			for (VhfComponent c0 : model.getFile().getComponents()) {
				// Components are matched by identity, not equals.
				if (c0 == c) {
					return true;
				}
			}
		}
		return false;
	}

	private void addMissingTabs() {
		if (model.getFile() != null) {
			for (VhfComponent c : model.getFile().getComponents()) {
				if (!existsInTabs(c)) {
					ComponentTab innerTab = new ComponentTab(model, c);
					int i = 0;
					while (i < getTabCount()) {
						// This is an insertion sort: the index moves past every tab that compareTo
						// orders before the new one, so a tab that compares equal is inserted in
						// front of it.
						if (innerTab.compareTo((ComponentTab) getComponentAt(i)) > 0) {
							i++;
						} else {
							break;
						}
					}
					innerTab.insertAt(this, i);
				}
			}
		}
	}

	private boolean existsInTabs(VhfComponent c) {
		for (int i = 0; i < getTabCount(); i++) {
			if (getVhfComponentAt(i) == c) {
				return true;
			}
		}
		return false;
	}

	private VhfComponent getVhfComponentAt(int i) {
		return ((ComponentTab) getComponentAt(i)).getComponent();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("file") || evt.getPropertyName().equals("component") || evt.getPropertyName().equals("modified")) {
			refresh();
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (!refreshing) {
			ComponentTab tab = (ComponentTab) getSelectedComponent();
			if (tab != null && model.getComponent() != tab.getComponent()) {
				model.setComponent(tab.getComponent());
			}
		}
	}

}
