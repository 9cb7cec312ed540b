// Stand-in for the IDE platform: what language the debugger's expression editors use.
package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.fileTypes.FileType;

public abstract class XDebuggerEditorsProvider {
  public abstract FileType getFileType();
}
