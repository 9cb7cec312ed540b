package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.JTree

// The pane's file names its strings through seal constants whose table is hidden and not part of this build:
// reading one fails, as the other files that hide their strings do.
internal val seal1793220552: String get() = hiddenString()
internal val seal1793220556: String get() = hiddenString()
internal val seal241076112: String get() = hiddenString()

private fun hiddenString(): Nothing = throw IllegalStateException("hidden string table is not part of this build")

/**
 * The ids of the selected nodes that can be opened: from the selected items of the event's data, or else from
 * the selection of the tree the event comes from.
 */
internal fun getNavigatableIDs(e: AnActionEvent): List<Int> {
  val selected: List<Any?> = e.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.toList()
    ?: (e.getData(PlatformDataKeys.CONTEXT_COMPONENT) as? JTree)?.selectionPaths?.map { it.lastPathComponent }
    ?: emptyList()
  return selected.filterIsInstance<ThinClientProjectViewNode>().filter { it.canNavigate() }.mapNotNull { it.id }
}
