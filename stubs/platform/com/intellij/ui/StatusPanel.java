// Stand-in for the IDE platform: a line showing the progress and outcome of an action.
package com.intellij.ui;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel {
  private final JLabel myLabel = new JLabel();

  public StatusPanel() {
    super(new BorderLayout());
    add(myLabel, BorderLayout.CENTER);
  }

  public String getText() {
    return myLabel.getText();
  }

  /** Shows the action as running; the returned action reports its end. */
  public Action progress(String text) {
    myLabel.setText(text + "...");
    return new Action();
  }

  public class Action {
    public void done() {
      myLabel.setText("");
    }

    public void failed(String error) {
      myLabel.setText(error);
    }
  }
}
