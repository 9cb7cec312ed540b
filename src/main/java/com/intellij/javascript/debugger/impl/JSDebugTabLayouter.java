/*
 * Extends the debugger tab layout so plug-ins can add content panes to a JavaScript debug session;
 * each extension gets the same debug process and a shared counter.
 */
package com.intellij.javascript.debugger.impl;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.xdebugger.ui.XDebugTabLayouter;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;
import com.jetbrains.javascript.debugger.RunnerContentProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/** Lays out a JavaScript debug session: each registered RunnerContentProvider adds its content, with ids from one counter. */
public class JSDebugTabLayouter extends XDebugTabLayouter {
  private final JavaScriptDebugProcess<?> myDebugProcess;

  public JSDebugTabLayouter(@NotNull JavaScriptDebugProcess<?> debugProcess) {
    myDebugProcess = debugProcess;
  }

  @Override
  public void registerAdditionalContent(@NotNull RunnerLayoutUi ui) {
    // A new counter for each layout call, shared by all providers, so they can draw content ids
    // that do not repeat within this tab.
    AtomicInteger contentIdCounter = new AtomicInteger();
    // Providers run in extension-list order and so take ids from the counter in that order.
    for (RunnerContentProvider provider : RunnerContentProvider.EP_NAME.getExtensionList()) {
      provider.registerContent(ui, myDebugProcess, contentIdCounter);
    }
  }
}
