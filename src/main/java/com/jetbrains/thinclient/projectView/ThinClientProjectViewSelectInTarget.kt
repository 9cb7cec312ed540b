/*
 * Turns a host lookup by file path into a promise of the tree path to select: the host expands the
 * pane down to the file's item, then the pane selects that item on the Swing thread.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.framework.impl.RdTaskResult
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.tree.TreePath

/** Selects a file in the pane: the host finds (and loads) the item of the file's path, then the pane selects it. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  @Suppress("UNUSED_PARAMETER")
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    val result = AsyncPromise<TreePath>()
    pane.binding.model.expandByPath.start(file.path).result.advise(pane.binding.lifetime) { taskResult ->
      when (taskResult) {
        // A null result means the task has not finished yet, so the promise stays pending.
        null -> {}
        is RdTaskResult.Success -> pane.model.runOrInvokeLater {
          pane.select(taskResult.value, requestFocus).onSuccess { result.setResult(it) }.onError { result.setError(it) }
        }
        else -> result.setError("${file.path} is not in the pane")
      }
    }
    // Returned while still pending; it settles with the selected path or with an error.
    return result
  }

  override fun toString(): String = pane.title
}
