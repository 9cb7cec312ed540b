// Stand-in for the IDE platform: one frame of a suspended program's stack, with its position and evaluator.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

public abstract class XStackFrame extends XValueContainer {
  public XSourcePosition getSourcePosition() {
    return null;
  }

  public XDebuggerEvaluator getEvaluator() {
    return null;
  }
}
