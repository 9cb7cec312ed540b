// Stand-in for the IDE platform: one update or invocation of an action: its data context, place and presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final InputEvent inputEvent;
  private final DataContext dataContext;
  private final String place;
  private final Presentation presentation;
  private final ActionManager actionManager;
  private final int modifiers;

  public AnActionEvent(InputEvent inputEvent, DataContext dataContext, String place, Presentation presentation,
                       ActionManager actionManager, int modifiers) {
    this.inputEvent = inputEvent;
    this.dataContext = dataContext;
    this.place = place;
    this.presentation = presentation;
    this.actionManager = actionManager;
    this.modifiers = modifiers;
  }

  /** An event from [uiKind] at [place] with the given presentation and input event. */
  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          InputEvent event) {
    // The uiKind argument is dropped here, while the platform's event keeps it and answers from
    // it, for example whether the event comes from a context menu.
    return new AnActionEvent(event, dataContext, place, presentation == null ? new Presentation() : presentation,
                             ActionManager.getInstance(), event == null ? 0 : event.getModifiersEx());
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return new AnActionEvent(null, dataContext, place, presentation == null ? new Presentation() : presentation,
                             ActionManager.getInstance(), 0);
  }

  /** An event for [action], its presentation copied from the action's template. */
  public static AnActionEvent createFromAnAction(AnAction action, InputEvent event, String place, DataContext dataContext) {
    return new AnActionEvent(event, dataContext, place, action.getTemplatePresentation().clone(), ActionManager.getInstance(),
                             event == null ? 0 : event.getModifiersEx());
  }

  public Project getProject() { return getData(CommonDataKeys.PROJECT); }

  public <T> T getData(DataKey<T> key) { return dataContext.getData(key); }

  public <T> T getRequiredData(DataKey<T> key) {
    T data = getData(key);
    if (data == null) throw new IllegalStateException("no " + key.getName() + " in the data context of " + place);
    return data;
  }

  public DataContext getDataContext() { return dataContext; }

  public String getPlace() { return place; }

  public Presentation getPresentation() { return presentation; }

  public InputEvent getInputEvent() { return inputEvent; }

  public int getModifiers() { return modifiers; }

  public ActionManager getActionManager() { return actionManager; }
}
