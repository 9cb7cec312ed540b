/*
 * Extension point through which plugins add their own content to a JavaScript debug session's
 * runner layout; registerContent receives the layout, the debug process and an AtomicInteger
 * counter for content ids.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.connection.VmConnection;

public interface RunnerContentProvider {
  ExtensionPointName<RunnerContentProvider> EP_NAME = ExtensionPointName.create("com.jetbrains.javaScriptRunnerContentProvider");

  void registerContent(@NotNull RunnerLayoutUi ui, @NotNull JavaScriptDebugProcess<? extends VmConnection> process, @NotNull AtomicInteger contentIdCounter);
}
