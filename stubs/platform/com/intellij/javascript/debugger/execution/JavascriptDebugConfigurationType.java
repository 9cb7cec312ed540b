// Stand-in for the IDE platform: the type of JavaScript debug run configurations.
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.configurations.ConfigurationType;

public final class JavascriptDebugConfigurationType implements ConfigurationType {
  private static final JavascriptDebugConfigurationType ourInstance = new JavascriptDebugConfigurationType();

  public static JavascriptDebugConfigurationType getTypeInstance() {
    return ourInstance;
  }

  @Override
  public String getId() {
    return "JavascriptDebugType";
  }

  @Override
  public String getDisplayName() {
    return "JavaScript Debug";
  }
}
