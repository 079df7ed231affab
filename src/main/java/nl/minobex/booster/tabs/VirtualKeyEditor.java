/*
 * A button that opens a modal dialog for editing its list of virtual keys and tells registered
 * list-data listeners once the dialog has closed. Clicking runs actionPerformed, which wraps the
 * held list in a VkModel, shows a KeyListEditor for it, and lets the window close only when
 * ActionUtils.saveKey agrees. setVirtualKeys replaces the list and fires the same whole-list
 * change event that actionPerformed fires after the dialog returns.
 */
package nl.minobex.booster.tabs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nl.minobex.booster.tabs.vk.VkModel;
import nl.minobex.booster.tabs.vk.def.ActionUtils;
import nl.minobex.booster.tabs.vk.def.KeyListEditor;
import nl.minobex.booster.vhf.symbol.VirtualKey;

public class VirtualKeyEditor extends JButton implements ActionListener {

    private final EventListenerList listeners = new EventListenerList();

    /**
     * The component's own list: setVirtualKeys copies into it, getVirtualKeys copies out of it, so
     * callers never hold this instance.
     */
    private final List<VirtualKey> keys = new ArrayList<VirtualKey>();

    VirtualKeyEditor() {
        super("Edit Virtual Keys");
        addActionListener(this);
    }

    public void setVirtualKeys(List<VirtualKey> keys) {
        this.keys.clear();
        if (keys != null) {
            this.keys.addAll(keys);
        }
        // The interval 0 to Integer.MAX_VALUE marks the whole list as changed, since the event
        // carries no per-index detail; an empty or null input still fires it.
        ListDataEvent listDataEvent = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, Integer.MAX_VALUE);
        for (ListDataListener listener : listeners.getListeners(ListDataListener.class)) {
            listener.contentsChanged(listDataEvent);
        }
    }

    public List<VirtualKey> getVirtualKeys() {
        return new ArrayList<VirtualKey>(keys);
    }

    public void addListDataListener(ListDataListener listener) {
        listeners.add(ListDataListener.class, listener);
    }

    public void removeListDataListener(ListDataListener listener) {
        listeners.remove(ListDataListener.class, listener);
    }

    protected void fireContentsChanged(ListDataEvent listDataEvent) {
        for (ListDataListener listener : listeners.getListeners(ListDataListener.class)) {
            listener.contentsChanged(listDataEvent);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The model gets this live list, not a copy, so changes the model makes to that list are
        // what later readers see.
        final VkModel model = new VkModel(keys);

        final JDialog dialog = new JDialog(SwingUtilities.windowForComponent(this), "Edit Virtual Keys",
                Dialog.ModalityType.APPLICATION_MODAL);

        dialog.getContentPane().add(new KeyListEditor(model), BorderLayout.CENTER);

        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());

        // The window system must not close the dialog by itself; only the listener below may
        // dispose it.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // If saveKey returns false, the dialog stays open and the modal call below keeps
                // blocking.
                if (ActionUtils.saveKey(model, "Close Editor")) {
                    dialog.dispose();
                }
            }
        });

        // With application modality this call blocks until the dialog is disposed, so the event
        // below fires only after editing ends.
        dialog.setVisible(true);

        fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, Integer.MAX_VALUE));
    }

}
