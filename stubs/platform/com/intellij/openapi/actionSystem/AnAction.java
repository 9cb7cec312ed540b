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

  /** The text is asked for once, when the action is made. */
  public AnAction(java.util.function.Supplier<String> text, Icon icon) { this(text == null ? null : text.get(), null, icon); }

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

  /** Gives the action [shortcutSet] and registers it on [component], where ActionUtil.getActions finds it. */
  @SuppressWarnings("unchecked")
  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    myShortcutSet = shortcutSet;
    if (component == null) return;
    Object value = component.getClientProperty(com.intellij.openapi.actionSystem.ex.ActionUtil.ACTIONS_KEY);
    java.util.List<AnAction> actions = value instanceof java.util.List ? (java.util.List<AnAction>)value : new java.util.ArrayList<>();
    if (!actions.contains(this)) actions.add(this);
    component.putClientProperty(com.intellij.openapi.actionSystem.ex.ActionUtil.ACTIONS_KEY, actions);
  }

  /** Registers like the two-argument form, and unregisters from [component] when [parentDisposable] is disposed. */
  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component, com.intellij.openapi.Disposable parentDisposable) {
    registerCustomShortcutSet(shortcutSet, component);
    if (component != null && parentDisposable != null) {
      com.intellij.openapi.util.Disposer.register(parentDisposable, () -> unregisterCustomShortcutSet(component));
    }
  }

  /** Removes the action from the actions registered on [component]. */
  @SuppressWarnings("unchecked")
  public final void unregisterCustomShortcutSet(javax.swing.JComponent component) {
    Object value = component.getClientProperty(com.intellij.openapi.actionSystem.ex.ActionUtil.ACTIONS_KEY);
    if (value instanceof java.util.List) ((java.util.List<AnAction>)value).remove(this);
  }

  /** Whether a toolbar shows the action's text beside its icon. */
  public boolean displayTextInToolbar() { return false; }
}
