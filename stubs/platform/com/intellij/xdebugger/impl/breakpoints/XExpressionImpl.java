// Stand-in for the IDE platform: an expression given as plain text.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.xdebugger.XExpression;

public class XExpressionImpl implements XExpression {
  private final String myExpression;

  public XExpressionImpl(String expression) {
    myExpression = expression;
  }

  public static XExpressionImpl fromText(String text) {
    return text == null ? null : new XExpressionImpl(text);
  }

  @Override
  public String getExpression() {
    return myExpression;
  }
}
