// Stand-in for the IDE platform: receives the places where a value is shown inline in the editor.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;

public abstract class XInlineDebuggerDataCallback {
  public abstract void computed(XSourcePosition position);
}
