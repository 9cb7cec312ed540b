// Stand-in for the IDE platform: a rich tooltip (title, description, link) installed on a component.
package com.intellij.ide;

import javax.swing.JComponent;

public class HelpTooltip {
  /** Where the tooltip is shown relative to its component. */
  public enum Alignment { RIGHT, BOTTOM, HELP_BUTTON, CURSOR, LEFT }

  private String myTitle;
  private String myDescription;
  private Alignment myAlignment = Alignment.CURSOR;

  public HelpTooltip setTitle(String title) { myTitle = title; return this; }

  public HelpTooltip setDescription(String description) { myDescription = description; return this; }

  public HelpTooltip setLocation(Alignment alignment) { myAlignment = alignment; return this; }

  public String getTitle() { return myTitle; }

  public String getDescription() { return myDescription; }

  public Alignment getLocation() { return myAlignment; }

  /** Installs the tooltip on [component]: its text becomes the component's tool tip. */
  public void installOn(JComponent component) {
    component.putClientProperty(HelpTooltip.class, this);
    String text = myTitle == null ? myDescription : myDescription == null ? myTitle : myTitle + "\n" + myDescription;
    component.setToolTipText(text);
  }

  public static void dispose(JComponent component) {
    if (component.getClientProperty(HelpTooltip.class) != null) {
      component.putClientProperty(HelpTooltip.class, null);
      component.setToolTipText(null);
    }
  }

  public static void hide(JComponent component) {
  }
}
