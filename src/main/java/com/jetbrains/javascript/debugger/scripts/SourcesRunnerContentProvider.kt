/*
 * Adds a fixed Scripts tab to the debugger layout, showing a SourcesTreeComponent fed by the
 * process's SourceTabManager.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.util.Disposer
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.RunnerContentProvider
import java.util.concurrent.atomic.AtomicInteger
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection

private class SourcesRunnerContentProvider : RunnerContentProvider {
  override fun registerContent(ui: RunnerLayoutUi, debugProcess: JavaScriptDebugProcess<out VmConnection<Vm>>, tabIdCounter: AtomicInteger) {
    val treeComponent = SourcesTreeComponent(debugProcess.sourceTabManager)
    val content = ui.createContent(CONTENT_ID, treeComponent.mainComponent, "Scripts", JavaScriptFileType.INSTANCE.icon, treeComponent.mainComponent)
    content.isCloseable = false
    // The tree builder is disposed together with the tab content.
    Disposer.register(content, treeComponent.treeBuilder)
    // Each registered tab takes the next id from the shared counter and is placed at the bottom.
    ui.addContent(content, tabIdCounter.incrementAndGet(), PlaceInGrid.bottom, false)
  }
}
