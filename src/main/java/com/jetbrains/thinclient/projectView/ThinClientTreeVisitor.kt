package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Finds the node of the item [id]: goes only into the item's ancestors (known from the pane [model]). */
class ThinClientTreeVisitor(private val model: RdProjectViewAsyncPane, private val id: Int) : TreeVisitor {
  private val ancestors: Set<Int> = buildSet {
    var parent = model.items[id]?.parentId
    while (parent != null && add(parent)) parent = model.items[parent]?.parentId
  }

  override fun visit(path: TreePath): TreeVisitor.Action {
    val nodeId = (path.lastPathComponent as? ThinClientProjectViewNode)?.id ?: return TreeVisitor.Action.CONTINUE
    return when (nodeId) {
      id -> TreeVisitor.Action.INTERRUPT
      in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
