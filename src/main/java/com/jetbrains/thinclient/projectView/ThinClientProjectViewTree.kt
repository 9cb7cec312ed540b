package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Component
import javax.swing.JTree
import javax.swing.tree.DefaultTreeCellRenderer
import javax.swing.tree.TreeModel

/** The tree of a host pane on the client: each node shows the item's name and the host's icon for it. */
class ThinClientProjectViewTree(val project: Project?, model: TreeModel) : JTree(model) {
  init {
    cellRenderer = object : DefaultTreeCellRenderer() {
      override fun getTreeCellRendererComponent(tree: JTree?, value: Any?, sel: Boolean, expanded: Boolean,
                                                leaf: Boolean, row: Int, hasFocus: Boolean): Component {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus)
        (value as? ThinClientProjectViewNode)?.item?.icon?.let { icon = it.fromModel() }
        return this
      }
    }
  }
}
