// Stand-in for the IDE platform: lets the user map a remote URL of a debug session to a local path (the dialog is printed here).
package com.intellij.javascript.debugger.impl;

import com.intellij.util.Url;
import com.intellij.xdebugger.XDebugProcess;

public final class RemoteUrlMappingHelper {
  private RemoteUrlMappingHelper() {
  }

  public static void showSetLocalPathDialog(XDebugProcess debugProcess, Url url, boolean isFile) {
    System.err.println("Set local path for " + (isFile ? "file " : "folder ") + url.toDecodedForm());
  }
}
