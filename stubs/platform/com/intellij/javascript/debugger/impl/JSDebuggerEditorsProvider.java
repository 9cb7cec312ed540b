// Stand-in for the IDE platform: the JavaScript editors of the debugger (watches, conditions, evaluation).
package com.intellij.javascript.debugger.impl;

import com.intellij.lang.javascript.JavaScriptFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;

public class JSDebuggerEditorsProvider extends XDebuggerEditorsProvider {
  @Override
  public FileType getFileType() {
    return JavaScriptFileType.INSTANCE;
  }
}
