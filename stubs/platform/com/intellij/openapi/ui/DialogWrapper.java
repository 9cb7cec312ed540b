// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.messages.MessagesService;

import javax.swing.JComponent;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final Project myProject;
  private String myTitle;
  private int myExitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project) {
    myProject = project;
  }

  protected DialogWrapper(boolean canBeParent) {
    this((Project)null);
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    createCenterPanel();
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  /** With no screen here, the dialog is put as a message with OK and Cancel; the choice ends it. */
  public void show() {
    int choice = MessagesService.getInstance().showMessageDialog(myProject, null, myTitle, myTitle, new String[]{"OK", "Cancel"}, 0, -1, null, null, false, null);
    if (choice == 0) doOKAction();
    else doCancelAction();
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    myExitCode = exitCode;
  }

  public int getExitCode() {
    return myExitCode;
  }

  public boolean isOK() {
    return myExitCode == OK_EXIT_CODE;
  }

  /** The "do not ask again" choice of a dialog. */
  public interface DoNotAskOption extends com.intellij.openapi.ui.DoNotAskOption {
    default void setToBeShown(boolean toBeShown, int exitCode) {
    }

    default boolean canBeHidden() {
      return true;
    }

    default boolean shouldSaveOptionsOnCancel() {
      return false;
    }

    default String getDoNotShowMessage() {
      return "Do not ask again";
    }
  }
}
