/*
 * Panel that lists the model's keys and edits the selected key, or a new one when none is
 * selected, with a combo box and check boxes; it also holds the six key action buttons. As the
 * model's KeyEditor, it registers itself as editor whenever its fields differ from the key they
 * were loaded from, and clears that when they match again. Model changes other than the editor
 * reload the list and fields. The refreshing flag stops the events that reloading causes from
 * feeding back into the model.
 */
package nl.minobex.booster.tabs.vk.def;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nl.minobex.booster.tabs.vk.VkModel;
import nl.minobex.booster.vhf.symbol.VirtualKey;

/*
 * The list of virtual keys, an editor of the selected (or a new) key and a row of buttons.
 */
public class KeyListEditor extends JPanel implements VkModel.KeyEditor, PropertyChangeListener, ItemListener,
	ListSelectionListener
{
	/**
	 * Loaded into the fields when no key is selected, so a new key starts at code 0 with press and
	 * release set, and counts as edited once it differs from this.
	 */
	private static final VirtualKey EMPTY_KEY = new VirtualKey(0, true, true, false, false, false);

	private final VkModel model;
	private final KeyListModel listModel = new KeyListModel();
	private final JList list = new JList(listModel);
	/**
	 * The combo box index is used as the key code in both directions, so VkCodes.names must give
	 * one name per code, in code order.
	 */
	private final JComboBox codeCombo = new JComboBox(VkCodes.names);
	private final JCheckBox pressCheck = new JCheckBox("Press");
	private final JCheckBox releaseCheck = new JCheckBox("Release");
	private final JCheckBox extendedCheck = new JCheckBox("Extended");
	private final JCheckBox keepCheck = new JCheckBox("Keep");
	private final JCheckBox numlockCheck = new JCheckBox("NumLock");
	/**
	 * Key the fields were last loaded from; this panel is the model's editor while getKey()
	 * differs from it.
	 */
	private VirtualKey unchangedKey;
	/**
	 * True while this panel updates its own widgets or the model, so the selection, item and model
	 * events this causes are ignored.
	 */
	private boolean refreshing;

	public KeyListEditor(VkModel model)
	{
		this.model = model;

		// Every selection change made through this selection model first asks to save a pending
		// edit.
		list.setSelectionModel(new KeyListSelectionModel());
		list.setCellRenderer(new KeyRenderer());

		JPanel editorPanel = new JPanel(new GridLayout(6, 1));
		editorPanel.add(codeCombo);
		editorPanel.add(pressCheck);
		editorPanel.add(releaseCheck);
		editorPanel.add(extendedCheck);
		editorPanel.add(keepCheck);
		editorPanel.add(numlockCheck);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 6, 5, 5));
		buttonPanel.add(new JButton(new KeyAddAction(model)));
		buttonPanel.add(new JButton(new KeyDeleteAction(model)));
		buttonPanel.add(new JButton(new KeyUpAction(model)));
		buttonPanel.add(new JButton(new KeyDownAction(model)));
		buttonPanel.add(new JButton(new KeyAcceptAction(model)));
		buttonPanel.add(new JButton(new KeyRevertAction(model)));

		setLayout(new BorderLayout(5, 5));
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(editorPanel, BorderLayout.EAST);
		add(buttonPanel, BorderLayout.SOUTH);

		// Runs before the listeners below are added, so the first load reaches none of this
		// panel's handlers.
		refresh();

		model.addPropertyChangeListener(this);
		list.addListSelectionListener(this);
		codeCombo.addItemListener(this);
		pressCheck.addItemListener(this);
		releaseCheck.addItemListener(this);
		extendedCheck.addItemListener(this);
		keepCheck.addItemListener(this);
		numlockCheck.addItemListener(this);
	}

	/**
	 * Selects the model's key, or clears the selection when it is null or absent, then reloads the
	 * fields; refreshing stays true until setEditor ends it.
	 */
	private void refresh()
	{
		refreshing = true;
		listModel.refresh();
		int index = model.getList().indexOf(model.getKey());
		if (index < 0)
		{
			// Key and modified events clear the editor before they fire, so the save prompt in
			// KeyListSelectionModel does not appear here.
			list.clearSelection();
		}
		else
		{
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}
		resetKey();
	}

	/**
	 * Also the reset used by the revert action: it loads the fields from the selected key or
	 * EMPTY_KEY, so the following setEditor finds no difference and clears the editor.
	 */
	public void resetKey()
	{
		refreshing = true;
		unchangedKey = model.getKey() == null ? EMPTY_KEY : model.getKey();
		codeCombo.setSelectedIndex(unchangedKey.getCode());
		pressCheck.setSelected(unchangedKey.isPress());
		releaseCheck.setSelected(unchangedKey.isRelease());
		extendedCheck.setSelected(unchangedKey.isExtended());
		keepCheck.setSelected(unchangedKey.isKeep());
		numlockCheck.setSelected(unchangedKey.isNumlock());
		setEditor();
	}

	private void setEditor()
	{
		refreshing = true;
		// For example, ticking Keep on a selected key sets this panel as editor, and unticking it
		// clears the editor again; the editor event this fires is skipped by propertyChange.
		model.setEditor(getKey().equals(unchangedKey) ? null : this);
		refreshing = false;
	}

	public VirtualKey getKey()
	{
		// Builds a new key on each call.
		return new VirtualKey(codeCombo.getSelectedIndex(), pressCheck.isSelected(), releaseCheck.isSelected(),
			extendedCheck.isSelected(), keepCheck.isSelected(), numlockCheck.isSelected());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Editor events are skipped, since this panel causes them and reloading would discard the
		// edit in progress.
		if (!refreshing && !evt.getPropertyName().equals("editor"))
		{
			refresh();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!refreshing)
		{
			setEditor();
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		// Adjusting events are skipped so a drag sets the model key once, when the selection
		// settles.
		if (!refreshing && !e.getValueIsAdjusting())
		{
			model.setKey((VirtualKey) list.getSelectedValue());
		}
	}

	private class KeyListModel extends AbstractListModel
	{
		public int getSize()
		{
			return model.getList().size();
		}

		public Object getElementAt(int index)
		{
			return model.getList().get(index);
		}

		/**
		 * Integer.MAX_VALUE as the end index marks every row as changed, whatever the list length.
		 */
		private void refresh()
		{
			fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}
	}

	/*
	 * Asks to save the key being edited before another key is selected.
	 */
	private class KeyListSelectionModel extends DefaultListSelectionModel
	{
		private KeyListSelectionModel()
		{
			setSelectionMode(SINGLE_SELECTION);
		}

		/**
		 * When an edit is pending, adjusting is switched off before the modal prompt, so the
		 * selection change that follows is not ignored by valueChanged.
		 */
		private boolean saveKey()
		{
			if (model.getEditor() != null)
			{
				setValueIsAdjusting(false);
			}
			return ActionUtils.saveKey(model, "Select Key");
		}

		/**
		 * The selection changes only if there was no pending edit or it was accepted or reverted;
		 * on Cancel the old selection stays.
		 */
		@Override
		public void setSelectionInterval(int index0, int index1)
		{
			if (saveKey())
			{
				super.setSelectionInterval(index0, index1);
			}
		}

		@Override
		public void addSelectionInterval(int index0, int index1)
		{
			if (saveKey())
			{
				super.addSelectionInterval(index0, index1);
			}
		}

		@Override
		public void removeSelectionInterval(int index0, int index1)
		{
			if (saveKey())
			{
				super.removeSelectionInterval(index0, index1);
			}
		}

		@Override
		public void clearSelection()
		{
			if (saveKey())
			{
				super.clearSelection();
			}
		}
	}

	/**
	 * Shows the code name followed by each set flag; for example, a key with press and release set
	 * shows its name then " Press Release".
	 */
	private static class KeyRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
		{
			VirtualKey key = (VirtualKey) value;
			// A code outside the VkCodes.names range throws here.
			StringBuilder sb = new StringBuilder(VkCodes.names[key.getCode()]);
			if (key.isPress())
				sb.append(" Press");
			if (key.isRelease())
				sb.append(" Release");
			if (key.isExtended())
				sb.append(" Extended");
			if (key.isKeep())
				sb.append(" Keep");
			if (key.isNumlock())
				sb.append(" NumLock");
			return super.getListCellRendererComponent(list, sb.toString(), index, isSelected, cellHasFocus);
		}
	}
}
