/*
 * Creates JavaHelp window presentations and keeps at most one on screen. createPresentation stores
 * each new instance, and getPresentation returns it, or null before any creation. Displaying any
 * instance first hides the one shown before, tracked in the shared displayedPresentation field.
 */
package nl.minobex.booster.actions;

import javax.help.HelpSet;
import javax.help.WindowPresentation;

public class ActionWindowPresentation extends WindowPresentation
{

private static WindowPresentation presentation = null;

private static WindowPresentation displayedPresentation = null;

public static WindowPresentation createPresentation(final HelpSet hs)
{
	// Each call replaces the stored instance, so getPresentation then returns this newest one.
	presentation = new ActionWindowPresentation(hs);
	presentation.setHelpSetPresentation(hs.getDefaultPresentation());
	presentation.setDestroyOnExit(true);
	return presentation;
}

public static WindowPresentation getPresentation(final HelpSet hs, final String jhelp)
{
	return presentation;
}

private ActionWindowPresentation(final HelpSet hs)
{
	super(hs);
}

/*
 * Only one help window is shown at a time; showing this one hides the previous one.
 */
@Override
public void setDisplayed(final boolean flag)
{
	if (flag)
	{
		if (displayedPresentation != null)
		{
			displayedPresentation.setDisplayed(false);
		}
		displayedPresentation = this;
	}
	super.setDisplayed(flag);
}

}
