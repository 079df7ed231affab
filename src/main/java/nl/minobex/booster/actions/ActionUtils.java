/*
 * Shared helpers for the actions: placing the help window beside the main frame, merging one
 * component's rules into another without duplicates, prompting for a component name that is unique
 * within its type, and the yes/no/cancel prompts that settle an open rule edit and then unsaved
 * file changes. The prompts are layered, since saveFile first calls saveRule, and each returns
 * false only when the user cancels, so callers such as the exit action go on only on true.
 */
package nl.minobex.booster.actions;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Iterator;

import javax.help.WindowPresentation;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.MinobexCharset;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfUtils;

public class ActionUtils
{

/*
 * Places the help window next to the main frame, keeping it on screen.
 */
public static void setPresentationBounds(final Model model, final WindowPresentation presentation)
{
	if (!model.isLinkHelpWindow())
	{
		return;
	}

	/*
	 * Dimension
	 */
	final Dimension objectDim = model.getFrame().getSize();
	final Dimension helpDim = new Dimension(objectDim.width, objectDim.height);
	presentation.setSize(helpDim);

	/*
	 * Location
	 */
	final Point origin = model.getFrame().getLocation();
	// Put the help window directly to the right of the frame.
	origin.x += helpDim.width;
	final Dimension screen = model.getFrame().getToolkit().getScreenSize();
	final Insets insets = model.getFrame().getToolkit().getScreenInsets(
		model.getFrame().getGraphicsConfiguration());
	// Only the right edge is checked: with screen width 1920, right inset 0, and a frame at x 800
	// with width 600, origin.x is 1400, 1400 plus 600 exceeds 1920, so x becomes 1320 and the help
	// window overlaps the frame.
	if (origin.x + helpDim.width > screen.width - insets.right)
	{
		origin.x = screen.width - insets.right - helpDim.width;
	}
	presentation.setLocation(origin);
}

/**
 * Appends to target each rule of component that no rule already in target equals, keeping target's
 * existing rules and their order.
 */
public static void merge(final VhfComponent target, final VhfComponent component)
{
	final Iterator<VhfRule> itr = component.getRules().iterator();
	while (itr.hasNext())
	{
		final VhfRule rule = itr.next();
		if (!exists(target, rule))
		{
			target.getRules().add(rule);
		}
	}
}

/**
 * Linear scan using equals, so a merge makes up to target size times component size comparisons.
 */
private static boolean exists(final VhfComponent target, final VhfRule rule)
{
	final Iterator<VhfRule> itr = target.getRules().iterator();
	while (true)
	{
		if (!itr.hasNext())
		{
			return false;
		}
		final VhfRule tmpRule = itr.next();
		if (tmpRule.equals(rule))
		{
			return true;
		}
	}
}

/*
 * Keeps asking for a name suffix until the resulting component name is unique.
 * Returns null when the user cancels.
 */
public static String getComponentName(final Model model, final VhfComponent.Type type,
	final String message, final ImageIcon icon)
{
	// Starts from the base name for the type; when no component of that type uses it, the loop
	// never runs and the name is returned without a dialog.
	String name = VhfUtils.getName(type);
	String input = null;
	ImageIcon resizedIcon = Images.resize(icon, 2.0);
	String msg = "Please enter component name";
	while (componentExists(model, type, name))
	{
		// The dialog is pre-filled with the previous input so the user can edit it; cancelling or
		// closing it gives null.
		input = (String) JOptionPane.showInputDialog(null, msg, message,
			JOptionPane.QUESTION_MESSAGE, resizedIcon, null, input);
		if(input == null)
		{
			return null;
		}
		if(isValidName(input))
		{
			// This message only appears if the new name also clashes, because the loop test
			// decides whether to ask again.
			msg = "Duplicate name! Please alter component name";
			// Rebuilt from the base name each time so suffixes do not pile up; an empty entry
			// gives the bare base name, which already exists, so the user is asked again.
			name = VhfUtils.getName(type);
			if(!input.isEmpty())
			{
				name += "_" + input;
			}
		}
		else
		{
			// The name is left unchanged, so the loop asks again.
			msg = "Illegal characters! Please alter component name";
		}
	}
	return name;
}

/**
 * An empty string passes because no character is checked.
 */
private static boolean isValidName(String str)
{
	for(int i=0; i<str.length(); i++)
	{
		if(!MinobexCharset.isValidCharacter(str.charAt(i)))
		{
			return false;
		}
	}
	return true;
}

/**
 * Names are compared only within the same type; the same name under another type does not count.
 */
private static boolean componentExists(final Model model, final VhfComponent.Type type,
	final String name)
{
	final Iterator<VhfComponent> itr = model.getFile().getComponents().iterator();
	while (true)
	{
		if (!itr.hasNext())
		{
			return false;
		}
		final VhfComponent component = itr.next();
		if (component.getType() == type)
		{
			if (component.getName().equals(name))
			{
				return true;
			}
		}
	}
}

/*
 * Asks whether a rule being edited should be kept. Returns false on cancel.
 */
public static boolean saveRule(final Model model, final String caption)
{
	// Yes accepts the rule and asks again while an editor is still open; No reverts and finishes
	// with true; Cancel or closing the dialog stops with false.
	while (model.getEditor() != null)
	{
		final int result = JOptionPane.showConfirmDialog(null, "Save unchanged rule?",
			caption, JOptionPane.YES_NO_CANCEL_OPTION);
		if (result == JOptionPane.NO_OPTION)
		{
			new RuleRevertAction(model).actionPerformed(null);
			return true;
		}
		else if (result == JOptionPane.YES_OPTION)
		{
			new RuleAcceptAction(model).actionPerformed(null);
		}
		else
		{
			return false;
		}
	}
	return true;
}

/*
 * Asks whether the modified file should be saved. Returns false on cancel.
 */
public static boolean saveFile(final Model model, final String caption)
{
	// Any open rule edit is settled first, so the modified flag checked below reflects an accepted
	// rule.
	if (!ActionUtils.saveRule(model, caption))
	{
		return false;
	}
	// Yes saves and asks again while the file is still modified; No leaves the changes unsaved and
	// proceeds.
	while (model.isModified())
	{
		final int result = JOptionPane.showConfirmDialog(null, "Save unchanged file?",
			caption, JOptionPane.YES_NO_CANCEL_OPTION);
		if (result == JOptionPane.NO_OPTION)
		{
			break;
		}
		else if (result == JOptionPane.YES_OPTION)
		{
			new FileSaveAction(model).actionPerformed(null);
		}
		else
		{
			return false;
		}
	}
	return true;
}

}
