package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.ProjectViewTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The nodes a client had selected in a pane of its project view when it invoked an action, by their numbers in the pane. */
class BackendProjectViewSelection(
  private val pane: BackendProjectViewPaneBinding,
  paneId: String,
  val selectedNodeIds: List<Int>,
) : ActionTimestamp<ProjectViewTimestampModel>(NAME, ProjectViewTimestampModel(paneId, selectedNodeIds)) {

  /** The selected nodes still in the pane, in the order selected; nodes of another project than the session's are left out. */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    selectedNodeIds.mapNotNull { pane.getNode(it) }.filter { node ->
      val project = (node as? com.intellij.ide.projectView.ProjectViewNode<*>)?.project
      project == null || project == session.project
    }

  override fun getData(): BackendProjectViewSelection = this

  companion object {
    val NAME = ActionTimestampKey<BackendProjectViewSelection, ProjectViewTimestampModel>(BackendDataKeys.PROJECT_VIEW_SELECTION.name)
  }
}
