// Stand-in for the IDE platform: the JavaScript debugger's message texts (the key stands for the text).
package com.intellij.javascript.debugger;

public final class JSDebuggerBundle {
  private JSDebuggerBundle() {
  }

  public static String message(String key, Object... params) {
    return key;
  }
}
