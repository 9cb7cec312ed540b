// Stand-in for the IDE platform: a wizard step that names the steps before and after it by id.
package com.intellij.ide.wizard;

import com.intellij.util.EventDispatcher;

import java.util.EventListener;
import javax.swing.JComponent;

public abstract class AbstractWizardStepEx implements com.intellij.openapi.Disposable {
  /** How the step is left. */
  public enum CommitType {
    Prev, Next, Finish
  }

  /** Told when the step's state (e.g. whether it is complete) changes. */
  public interface Listener extends EventListener {
    void stateChanged();

    default void doNextAction() {
    }
  }

  private String myTitle;
  private final EventDispatcher<Listener> myEventDispatcher = EventDispatcher.create(Listener.class);

  protected AbstractWizardStepEx(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  protected void setTitle(String title) {
    myTitle = title;
  }

  @Override
  public void dispose() {
  }

  public void addStepListener(Listener listener) {
    myEventDispatcher.addListener(listener);
  }

  protected void fireStateChanged() {
    myEventDispatcher.getMulticaster().stateChanged();
  }

  public abstract Object getStepId();

  public abstract Object getNextStepId();

  public abstract Object getPreviousStepId();

  public abstract boolean isComplete();

  /** Takes what the step shows into the wizard's model; throws to stay on the step. */
  public abstract void commit(CommitType commitType) throws CommitStepException;

  public abstract JComponent getComponent();

  public abstract JComponent getPreferredFocusedComponent();

  public String getHelpId() {
    return null;
  }

  /** Called each time the step is shown. */
  public void _init() {
  }
}
