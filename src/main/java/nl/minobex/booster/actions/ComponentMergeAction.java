/*
 * Merges the selected component with another component of the same type in the open file. Each run
 * first lets ActionUtils.saveRule settle the rule being edited. It then refills a reused combo box
 * with a blank entry plus the candidates and shows it in a modal dialog built from one shared
 * JOptionPane. On OK with a real choice, ActionUtils.merge combines the two, and the rule selected
 * before is selected again. Enabled state is recomputed on each model change and needs at least
 * one candidate.
 */
package nl.minobex.booster.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import nl.minobex.booster.Model;
import nl.minobex.booster.tabs.TabsUtils;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfRule;

public class ComponentMergeAction extends AbstractAction implements PropertyChangeListener
{

/*
 * Shows components by name and icon; the empty entry is shown as a blank line.
 */
private static class ComponentRenderer extends DefaultListCellRenderer
{

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value,
		final int index, final boolean isSelected, final boolean cellHasFocus)
	{
		// Null is the blank first entry that actionPerformed puts into the combo.
		VhfComponent component = (VhfComponent) value;
		final TabsUtils.ComponentId id;
		if (component == null)
		{
			id = EMPTY_COMPONENT_ID;
		}
		else
		{
			id = TabsUtils.getComponentId(component);
		}
		// The superclass sets text and colours from the name; the icon is then replaced with the
		// component's own.
		super.getListCellRendererComponent(list, id.name, index, isSelected, cellHasFocus);
		setIcon(id.icon);
		return this;
	}
}

private static final TabsUtils.ComponentId EMPTY_COMPONENT_ID = new TabsUtils.ComponentId(null, "", " ", null,
	false);

private final Model model;

private final JComboBox combo;

private final JOptionPane pane;

public ComponentMergeAction(final Model model)
{
	super("Merge...");
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_M));
	this.model = model;
	combo = new JComboBox();
	combo.setRenderer(new ComponentRenderer());
	final Object[] array = new Object[2];
	array[0] = new JLabel("Component to merge with");
	array[1] = combo;
	pane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION);
	setEnabled();
	model.addPropertyChangeListener(this);
}

@Override
public void actionPerformed(final ActionEvent event)
{
	if (!ActionUtils.saveRule(model, "Merge Components"))
	{
		return;
	}

	combo.removeAllItems();
	// The null entry is preselected, so pressing OK without picking a component merges nothing.
	combo.addItem(null);
	for (final VhfComponent c : getMergableComponents())
	{
		combo.addItem(c);
	}
	combo.setSelectedItem(null);
	final JDialog dialog = pane.createDialog(null, "Merge Components");

	dialog.setVisible(true);

	// Null, as when the dialog is closed without a button, is tested before the unboxing
	// comparison.
	final Integer value = (Integer) pane.getValue();
	if (value != null && value == JOptionPane.OK_OPTION)
	{
		final VhfComponent c = (VhfComponent) combo.getSelectedItem();
		if (c != null)
		{
			// The selected rule is captured before the merge and restored afterwards so the
			// selection survives the change.
			final VhfRule selectedRule = model.getRule();
			ActionUtils.merge(model.getComponent(), c);
			model.setModified(true);
			model.setRule(selectedRule);
		}
	}
}

/**
 * Keeps components of the selected one's type, except the selected instance itself. For a selected
 * LEFT among LEFT, LEFT and MIDDLE, only the other LEFT is returned. Needs an open file and a
 * selection.
 */
private List<VhfComponent> getMergableComponents()
{
	final List<VhfComponent> mergableComponents = new ArrayList<VhfComponent>();
	for (final VhfComponent c : model.getFile().getComponents())
	{
		if (c.getType() == model.getComponent().getType() && c != model.getComponent())
		{
			mergableComponents.add(c);
		}
	}
	return mergableComponents;
}

private void setEnabled()
{
	// The order of the && terms matters: getMergableComponents dereferences the file and the
	// component, so it runs only once both are known to be non-null.
	setEnabled(model.getFile() != null && model.getComponent() != null
		&& getMergableComponents().size() > 0);
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setEnabled();
}

}
