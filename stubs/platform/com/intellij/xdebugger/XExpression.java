// Stand-in for the IDE platform: an expression typed into the debugger (watch, condition, evaluation).
package com.intellij.xdebugger;

public interface XExpression {
  String getExpression();
}
