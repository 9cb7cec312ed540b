// Stand-in for the terminal emulator library: the terminal widget, holding the emulated terminal (80x24 until resized).
package com.jediterm.terminal.ui;

import com.jediterm.core.util.TermSize;
import com.jediterm.terminal.RequestOrigin;
import com.jediterm.terminal.Terminal;

public class JediTermWidget extends javax.swing.JPanel {
  private final Terminal myTerminal = new Terminal() {
    private volatile TermSize mySize = new TermSize(80, 24);

    @Override
    public int getTerminalWidth() {
      return mySize.getColumns();
    }

    @Override
    public int getTerminalHeight() {
      return mySize.getRows();
    }

    @Override
    public void resize(TermSize newTermSize, RequestOrigin origin) {
      mySize = newTermSize;
    }
  };

  public Terminal getTerminal() {
    return myTerminal;
  }
}
