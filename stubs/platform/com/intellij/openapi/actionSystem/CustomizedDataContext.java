// Stand-in for the IDE platform: the value a data provider returns to say "no value, and ask no one else".
package com.intellij.openapi.actionSystem;

public final class CustomizedDataContext {
  public static final Object EXPLICIT_NULL = new Object() {
    @Override
    public String toString() { return "EXPLICIT_NULL"; }
  };

  private CustomizedDataContext() { }
}
