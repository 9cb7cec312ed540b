/*
 * Starts drags from a host pane's tree, carrying the ids of the selected nodes; dragging is
 * allowed only when at least one selected node has an id.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point

/** Drags the selected items of a host pane (by their ids). */
class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  override fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean = selectedIds().isNotEmpty()

  override fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean =
    DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(selectedIds()))

  /**
   * The invisible root has no id and is left out; with no tree or no selection the list is empty.
   */
  private fun selectedIds(): List<Int> =
    pane.tree?.selectionPaths.orEmpty().mapNotNull { (it.lastPathComponent as? ThinClientProjectViewNode)?.id }
}
