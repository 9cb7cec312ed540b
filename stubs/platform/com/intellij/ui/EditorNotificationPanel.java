// Stand-in for the IDE platform.
package com.intellij.ui;

public class EditorNotificationPanel extends javax.swing.JPanel {
  public enum Status { Info, Success, Warning, Error, Promo }


  private String myText = "";

  public EditorNotificationPanel() {
  }

  public EditorNotificationPanel(java.awt.Color background) {
    setBackground(background);
  }

  private Runnable myCloseAction;

  /** The action run when the panel's close button is pressed. */
  public void setCloseAction(Runnable action) {
    myCloseAction = action;
  }

  public Runnable getCloseAction() {
    return myCloseAction;
  }

  public void setText(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  /** Adds a link that runs the action when followed. */
  public javax.swing.JLabel createActionLabel(String text, Runnable action) {
    javax.swing.JLabel label = new javax.swing.JLabel(text);
    label.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent e) {
        action.run();
      }
    });
    add(label);
    return label;
  }
}
