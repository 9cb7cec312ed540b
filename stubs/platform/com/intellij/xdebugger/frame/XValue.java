// Stand-in for the IDE platform: a value shown in the debugger's trees.
package com.intellij.xdebugger.frame;

public abstract class XValue extends XValueContainer {
  public abstract void computePresentation(XValueNode node, XValuePlace place);

  public String getEvaluationExpression() {
    return null;
  }

  public void computeSourcePosition(XNavigatable navigatable) {
    navigatable.setSourcePosition(null);
  }
}
