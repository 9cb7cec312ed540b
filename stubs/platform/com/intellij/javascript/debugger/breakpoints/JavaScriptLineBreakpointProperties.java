// Stand-in for the IDE platform: the settings of a JavaScript line breakpoint (which lambda of the line it stops in).
package com.intellij.javascript.debugger.breakpoints;

public class JavaScriptLineBreakpointProperties {
  private Integer myLambdaOrdinal;

  public Integer getLambdaOrdinal() {
    return myLambdaOrdinal;
  }

  public void setLambdaOrdinal(Integer lambdaOrdinal) {
    myLambdaOrdinal = lambdaOrdinal;
  }
}
