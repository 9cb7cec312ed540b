// Stand-in for the IDE's terminal plug-in: a terminal tab's widget, with the connector to its process.
package com.intellij.terminal.ui;

import com.intellij.openapi.Disposable;
import com.intellij.terminal.TerminalTitle;
import com.jediterm.terminal.TtyConnector;
import javax.swing.JComponent;

public interface TerminalWidget {
  TtyConnectorAccessor getTtyConnectorAccessor();

  default TtyConnector getTtyConnector() {
    return getTtyConnectorAccessor().getTtyConnector();
  }

  TerminalTitle getTerminalTitle();

  /** Shows a notification above the terminal until the disposable is disposed. */
  void addNotification(JComponent notificationComponent, Disposable disposable);
}
