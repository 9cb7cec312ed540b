// Stand-in for the IDE platform: extracts chosen statements into a new method.
package com.intellij.refactoring.extractMethod;

public abstract class ExtractMethodProcessor {
  public abstract void setShowErrorDialogs(boolean showErrorDialogs);

  public abstract boolean prepare() throws PrepareFailedException;
}
