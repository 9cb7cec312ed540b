// Stand-in for the IDE platform: a banner with a message, actions and a close button.
package com.intellij.ui;

import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private final JLabel message = new JLabel();
  private final Map<String, Runnable> actions = new LinkedHashMap<>();
  private Runnable closeAction;
  private boolean closeButtonShown = true;

  public InlineBanner() {
    this("", EditorNotificationPanel.Status.Info);
  }

  /**
   * The status is ignored here, and added actions and the close button are never shown; the
   * platform banner shows all three.
   */
  public InlineBanner(String text, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEFT));
    message.setText(text);
    add(message);
  }

  public InlineBanner setMessage(String text) {
    message.setText(text);
    return this;
  }

  public String getMessage() {
    return message.getText();
  }

  public InlineBanner addAction(String name, Runnable action) {
    actions.put(name, action);
    return this;
  }

  public Map<String, Runnable> getActions() {
    return actions;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean show) {
    closeButtonShown = show;
    return this;
  }

  public void close() {
    if (closeAction != null) closeAction.run();
  }
}
