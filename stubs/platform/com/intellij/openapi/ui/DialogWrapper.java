// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.messages.MessagesService;

import javax.swing.JComponent;

/**
 * Imitates the platform dialog without any window: show() puts the title up as a message with OK
 * and Cancel through MessagesService, and the answer sets the exit code and disposes the dialog's
 * disposable; the size, modality and button fields are only stored.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int NEXT_USER_EXIT_CODE = 2;

  private final Project myProject;
  private String myTitle;
  private int myExitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project) {
    myProject = project;
  }

  protected DialogWrapper(java.awt.Component parent, boolean canBeParent) {
    this((Project)null);
  }

  protected DialogWrapper(Project project, boolean canBeParent) {
    this(project);
  }

  protected DialogWrapper(boolean canBeParent) {
    this((Project)null);
  }

  protected abstract JComponent createCenterPanel();

  /** Checks the input now: what doValidate finds wrong, or null. */
  protected void initValidation() {
    // The result is dropped and nothing is shown or rechecked, unlike the platform, which keeps
    // validating and shows the problem in the dialog.
    doValidate();
  }

  /** What is wrong with the input, or null when it is valid. */
  protected com.intellij.openapi.ui.ValidationInfo doValidate() {
    return null;
  }

  private JComponent myCenterPanel;
  private final com.intellij.openapi.Disposable myDisposable = com.intellij.openapi.util.Disposer.newDisposable("DialogWrapper");

  protected void init() {
    myCenterPanel = createCenterPanel();
  }

  /** The dialog's content: the centre panel made by {@link #init()}. */
  public JComponent getContentPanel() {
    return myCenterPanel;
  }

  /** Disposed when the dialog closes. */
  public com.intellij.openapi.Disposable getDisposable() {
    return myDisposable;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  /** With no screen here, the dialog is put as a message with OK and Cancel; the choice ends it. */
  public void show() {
    // The centre panel is never shown and the title is passed as the message too, unlike the
    // platform, which opens a window holding that panel.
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
    com.intellij.openapi.util.Disposer.dispose(myDisposable);
  }

  public int getExitCode() {
    return myExitCode;
  }

  public boolean isOK() {
    return myExitCode == OK_EXIT_CODE;
  }

  // Window-like members; with no screen here the sizes are only stored.
  private final javax.swing.Action myOKAction = new javax.swing.AbstractAction("OK") {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      doOKAction();
    }
  };
  private final javax.swing.Action myCancelAction = new javax.swing.AbstractAction("Cancel") {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      doCancelAction();
    }
  };
  private final java.util.Map<javax.swing.Action, javax.swing.JButton> myButtons = new java.util.HashMap<>();
  private final javax.swing.JRootPane myRootPane = new javax.swing.JRootPane();
  private java.awt.Dimension mySize = new java.awt.Dimension();
  private boolean myModal = true;
  private boolean myResizable = true;

  /** A button action of the dialog. */
  protected abstract class DialogWrapperAction extends javax.swing.AbstractAction {
    protected DialogWrapperAction(String name) {
      super(name);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      doAction(e);
    }

    protected abstract void doAction(java.awt.event.ActionEvent e);
  }

  protected javax.swing.Action getOKAction() {
    return myOKAction;
  }

  protected javax.swing.Action getCancelAction() {
    return myCancelAction;
  }

  /** The dialog's buttons, in order. */
  protected javax.swing.Action[] createActions() {
    return new javax.swing.Action[]{getOKAction(), getCancelAction()};
  }

  /** The component that gets the focus when the dialog opens. */
  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  protected javax.swing.JButton getButton(javax.swing.Action action) {
    return myButtons.computeIfAbsent(action, javax.swing.JButton::new);
  }

  protected void setOKButtonText(String text) {
    myOKAction.putValue(javax.swing.Action.NAME, text);
  }

  public javax.swing.JRootPane getRootPane() {
    return myRootPane;
  }

  protected javax.swing.border.Border createContentPaneBorder() {
    return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected javax.swing.border.Border createDefaultBorder() {
    return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected javax.swing.JPanel createSouthPanel(java.util.List<? extends javax.swing.JButton> leftButtons,
                                                java.util.List<? extends javax.swing.JButton> rightButtons,
                                                boolean addHelpToLeftSide) {
    javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
    javax.swing.JPanel left = new javax.swing.JPanel();
    javax.swing.JPanel right = new javax.swing.JPanel();
    leftButtons.forEach(left::add);
    rightButtons.forEach(right::add);
    panel.add(left, java.awt.BorderLayout.WEST);
    panel.add(right, java.awt.BorderLayout.EAST);
    return panel;
  }

  /**
   * Does nothing here; the platform sizes the window to its content.
   */
  public void pack() {
  }

  public java.awt.Dimension getSize() {
    return new java.awt.Dimension(mySize);
  }

  public java.awt.Dimension getPreferredSize() {
    return new java.awt.Dimension(mySize);
  }

  public void setSize(int width, int height) {
    mySize = new java.awt.Dimension(width, height);
  }

  public void setModal(boolean modal) {
    myModal = modal;
  }

  public boolean isModal() {
    return myModal;
  }

  public void setResizable(boolean resizable) {
    myResizable = resizable;
  }

  /** The dialog's window: none without a screen. */
  public java.awt.Window getWindow() {
    return null;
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

    /** A choice shown as "do not ask again" that is only remembered when the dialog closes. */
    abstract class Adapter implements DoNotAskOption {
      public abstract void rememberChoice(boolean isSelected, int exitCode);

      @Override
      public boolean isToBeShown() {
        return true;
      }

      @Override
      public void setToBeShown(boolean toBeShown, int exitCode) {
        rememberChoice(!toBeShown, exitCode);
      }
    }
  }
}
