// Stand-in for the terminal emulator library: the emulated terminal screen (only its size here).
package com.jediterm.terminal;

import com.jediterm.core.util.TermSize;

public interface Terminal {
  int getTerminalWidth();

  int getTerminalHeight();

  void resize(TermSize newTermSize, RequestOrigin origin);
}
