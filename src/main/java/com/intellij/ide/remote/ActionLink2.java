/*
 * A JButton styled as a link: no border or content background is painted, and a null listener is
 * simply not added.
 */
package com.intellij.ide.remote;

import java.awt.event.ActionListener;
import javax.swing.Icon;
import javax.swing.JButton;

/** A link-styled button. */
public class ActionLink2 extends JButton {
  public ActionLink2(String text, Icon icon, ActionListener listener) {
    super(text, icon);
    if (listener != null) addActionListener(listener);
    setBorderPainted(false);
    setContentAreaFilled(false);
  }
}
