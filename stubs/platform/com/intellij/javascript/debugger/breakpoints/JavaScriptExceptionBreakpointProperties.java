// Stand-in for the IDE platform: the settings of a JavaScript exception breakpoint (which exception, uncaught only).
package com.intellij.javascript.debugger.breakpoints;

public class JavaScriptExceptionBreakpointProperties {
  private String myExceptionName;
  private boolean myUncaughtOnly;

  public String getExceptionName() { return myExceptionName; }

  public void setExceptionName(String exceptionName) { myExceptionName = exceptionName; }

  public boolean getUncaughtOnly() { return myUncaughtOnly; }

  public void setUncaughtOnly(boolean uncaughtOnly) { myUncaughtOnly = uncaughtOnly; }
}
