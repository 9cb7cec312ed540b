// Stand-in for the IDE platform: the text range of an expression under the cursor and the text to evaluate for it.
package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.util.TextRange;

public class ExpressionInfo {
  private final TextRange myTextRange;
  private final String myExpressionText;
  private final String myDisplayText;

  public ExpressionInfo(TextRange textRange) {
    this(textRange, null);
  }

  public ExpressionInfo(TextRange textRange, String expressionText) {
    this(textRange, expressionText, expressionText);
  }

  public ExpressionInfo(TextRange textRange, String expressionText, String displayText) {
    myTextRange = textRange;
    myExpressionText = expressionText;
    myDisplayText = displayText;
  }

  public TextRange getTextRange() {
    return myTextRange;
  }

  public String getExpressionText() {
    return myExpressionText;
  }

  public String getDisplayText() {
    return myDisplayText;
  }
}
