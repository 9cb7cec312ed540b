package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.trace
import com.intellij.ui.treeStructure.Tree
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.MutableTreeNode
import javax.swing.tree.TreePath

/**
 * Keeps the children of [parent] in the tree model equal to the model's lines: an added line becomes a node at the
 * same index, bound (its children, expansion, selection and renderer updates) for as long as the line stays; a
 * removed line's node is removed and its bindings end.
 */
internal class BeTreeOrTableSubscribeChildrenToUpdatesClosure2(private val treeModel: DefaultTreeModel,
                                                               private val parent: DefaultMutableTreeNode,
                                                               private val tree: Tree,
                                                               private val owner: BeTreeOrTable,
                                                               private val parentLifetime: Lifetime,
                                                               private val component: JComponent,
                                                               private val s: String,
                                                               private val visibleRowsCount: Int) : (AddRemove, Int, BeTreeGridLine) -> Unit {
  private val childLifetimes = mutableListOf<LifetimeDefinition>()

  override fun invoke(kind: AddRemove, index: Int, line: BeTreeGridLine) {
    when (kind) {
      AddRemove.Add -> add(index, line)
      AddRemove.Remove -> remove(index)
    }
    with(owner) { tree.scheduleRefilter(visibleRowsCount) }
  }

  private fun add(index: Int, line: BeTreeGridLine) {
    val childLifetime = parentLifetime.createNested()
    childLifetimes.add(index, childLifetime)
    val newChild = DefaultMutableTreeNode(line)
    treeModel.insertNodeInto(newChild, parent, index)
    BeTreeOrTable.logger.trace { "$s add [$index] (${newChild.toLog()})" }
    // the hidden root stays expanded, so that its children are the rows shown
    if (parent.isRoot) tree.expandPath(TreePath(parent.path))
    owner.invalidateTreeOnRendererUpdate(line, childLifetime, treeModel, newChild)
    owner.subscribeChildrenToUpdates(childLifetime, tree, component, treeModel, newChild, line.children, visibleRowsCount)
    owner.bindExpanded(childLifetime, line, s, newChild, tree)
    owner.bindSelection(childLifetime, component, line, newChild)
  }

  private fun remove(index: Int) {
    if (index < childLifetimes.size) childLifetimes.removeAt(index).terminate()
    if (index >= parent.childCount) return
    val child = parent.getChildAt(index) as MutableTreeNode
    BeTreeOrTable.logger.trace { "$s remove [$index] (${(child as DefaultMutableTreeNode).toLog()})" }
    treeModel.removeNodeFromParent(child)
  }
}
