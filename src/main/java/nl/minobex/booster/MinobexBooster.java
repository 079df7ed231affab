/*
 * Starts a Swing editor for documents loaded with VhfFile. main sets up logging, the help set, the
 * event queue and look and feel, then builds a Model from a file named on the command line or from
 * a new document with one component, and shows the frame. The frame registers itself with the
 * model and routes window closing through ExitAction. It retitles itself from the model's file,
 * name and modified properties whenever they change. A nested help viewer UI opens external links
 * in the desktop browser.
 */
package nl.minobex.booster;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.help.SwingHelpUtilities;
import javax.help.plaf.basic.BasicContentViewerUI;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkEvent.EventType;
import javax.swing.plaf.ComponentUI;

import nl.minobex.booster.actions.ComponentAddAction;
import nl.minobex.booster.actions.ExitAction;
import nl.minobex.booster.actions.FileNewAction;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.tabs.ComponentPane;
import nl.minobex.booster.util.MultiLineToolTipUI;
import nl.minobex.booster.vhf.VhfFile;

public class MinobexBooster extends JFrame implements PropertyChangeListener {

	private static Logger logger = Logger.getLogger(MinobexBooster.class
			.getName());

	private final Model model;

	public static void main(final String args[]) throws Exception {
		// The bundled logging.properties is read only when neither standard logging property is
		// set, so a configuration given on the command line takes precedence.
		if (System.getProperty("java.util.logging.config.class") == null && System.getProperty("java.util.logging.config.file") == null) {
			final InputStream stream = MinobexBooster.class.getResourceAsStream("logging.properties");
			
			LogManager.getLogManager().readConfiguration(stream);
			stream.close();
		}
		
		// The help system creates this UI from its class name, so the string must match the nested
		// class's binary name, with the dollar sign.
		SwingHelpUtilities.setContentViewerUI("nl.minobex.booster.MinobexBooster$ExternalLinkContentViewerUI");

		final HelpSet hs = new HelpSet(null, MinobexBooster.class.getClassLoader().getResource("nl/minobex/booster/help/MinobexBoosterHelpset.xml"));
		
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new AltNumpadEventQueue());
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		MultiLineToolTipUI.initialize();
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		UIManager.put("TabbedPane.selected", SystemColor.control.darker());
		final Model model = new Model(hs);
		
		// If the first argument is not an existing file, it is ignored and a new document is
		// created instead.
		if (args.length > 0 && new File(args[0]).exists()) {
			final File file = new File(args[0]);
			
			// Points the file chooser at the loaded file so later dialogs start in its folder.
			model.getFileChooser().setCurrentDirectory(file.getParentFile());
			model.getFileChooser().setSelectedFile(file);
			model.setFile(VhfFile.load(new FileInputStream(file)));
			model.setName(file.toString());
			// Cleared after loading so a freshly opened file is shown as unchanged.
			model.setModified(false);
		} else {
			new FileNewAction(model).actionPerformed(null);
			new ComponentAddAction(model, nl.minobex.booster.vhf.VhfComponent.Type.LEFTMIDDLERIGHT).actionPerformed(null);
			// The added component counts as the starting state rather than an unsaved edit.
			model.setModified(false);
		}

		new MinobexBooster(model).setVisible(true);
	}

	private MinobexBooster(final Model model) {
		this.model = model;

		final Container contentPane = getContentPane();

		model.setFrame(this);
		
		contentPane.add(new ComponentPane(model), BorderLayout.CENTER);
		getRootPane().setJMenuBar(new MenuBar(model));
		setIconImage(Images.getResourceIcon("green_leftmiddleright.gif").getImage());
		pack();
		setLocationRelativeTo(null);
		// Closing the window does nothing by itself; the listener below hands it to ExitAction.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				new ExitAction(model).actionPerformed(null);
			}
		});

		refresh();
		model.addPropertyChangeListener(this);
	}

	/**
	 * Example: name "/tmp/a.vhf" with modified set gives "MinobexBooster - a.vhf [changed]"; with
	 * no file it is just "MinobexBooster".
	 */
	private void refresh() {
		String title = "MinobexBooster";
		if (model.getFile() != null) {
			title += " - ";

			if (model.getName() != null) {
				title += new File(model.getName()).getName();
			} else {
				title += "<New File>";
			}
			
			if (model.isModified()) {
				title += " [changed]";
			}
		}

		setTitle(title);
	}

	public void propertyChange(final PropertyChangeEvent e) {
		// Any other property change leaves the title alone.
		if (e.getPropertyName().equals("file") || e.getPropertyName().equals("name") || e.getPropertyName().equals("modified")) {
			refresh();
		}
	}

	public static class ExternalLinkContentViewerUI extends BasicContentViewerUI {

		public ExternalLinkContentViewerUI(final JHelpContentViewer x) {
			super(x);
		}

		/**
		 * Static factory the Swing UI machinery calls; it assumes the component is a
		 * JHelpContentViewer.
		 */
		public static ComponentUI createUI(final JComponent x) {
			return new ExternalLinkContentViewerUI((JHelpContentViewer) x);
		}

		public void hyperlinkUpdate(final HyperlinkEvent he) {
			if (he.getEventType() == EventType.ACTIVATED) {
				try {
					final URL u = he.getURL();

					// The protocol check ignores case; other protocols, such as file or jar, fall
					// through to the help viewer.
					if (u.getProtocol().equalsIgnoreCase("mailto") || u.getProtocol().equalsIgnoreCase("http")
							|| u.getProtocol().equalsIgnoreCase("https")
							|| u.getProtocol().equalsIgnoreCase("ftp")) {
						Desktop.getDesktop().browse(u.toURI());
						// Returning here keeps the help viewer from also navigating to the link.
						return;
					}
				} catch (final Throwable t) {
					// Any failure, including a desktop without browse support, is logged and the
					// link falls back to the help viewer below.
					logger.log(Level.SEVERE, "Cannot open external browser", t);
				}
			}

			super.hyperlinkUpdate(he);
		}
	}
}
