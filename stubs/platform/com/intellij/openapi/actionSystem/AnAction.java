// Stand-in for the IDE platform: an action: its template presentation, update and perform.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.DumbAware;

import javax.swing.Icon;

public abstract class AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  private final Presentation templatePresentation = new Presentation();

  public AnAction() {}

  public AnAction(String text) { this(text, null, null); }

  public AnAction(Icon icon) { this(null, null, icon); }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public final String getTemplateText() { return templatePresentation.getText(); }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.EDT; }

  public boolean isDumbAware() { return this instanceof DumbAware; }

  /** Sets the event's presentation; the default leaves it as copied from the template. */
  public void update(AnActionEvent e) {}

  public abstract void actionPerformed(AnActionEvent e);

  public static com.intellij.openapi.project.Project getEventProject(AnActionEvent e) { return e == null ? null : e.getProject(); }

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }

  private ShortcutSet myShortcutSet = () -> new Shortcut[0];

  public ShortcutSet getShortcutSet() { return myShortcutSet; }

  public void setShortcutSet(ShortcutSet shortcutSet) { myShortcutSet = shortcutSet; }
}
