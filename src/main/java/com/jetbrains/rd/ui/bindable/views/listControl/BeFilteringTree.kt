/*
 * Adapts a BeTreeGrid to FilteringTree. The grid's fake root is wrapped as the tree root, and each
 * line's children come from its own child list. Filter text for a line is built from its first
 * column element.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.FilteringTree
import com.intellij.ui.treeStructure.Tree
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.getText as textOf
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import javax.swing.tree.DefaultMutableTreeNode

class BeFilteringTree(component: Tree, viewModel: BeTreeGrid) :
  FilteringTree<DefaultMutableTreeNode, BeTreeGridLine>(component, DefaultMutableTreeNode(viewModel.fakeRoot)) {
  override fun getNodeClass(): Class<DefaultMutableTreeNode> = DefaultMutableTreeNode::class.java

  override fun createNode(obj: BeTreeGridLine): DefaultMutableTreeNode = DefaultMutableTreeNode(obj)

  override fun getChildren(obj: BeTreeGridLine): MutableIterable<BeTreeGridLine> = obj.children

  /**
   * A null line, or one with no column elements, yields null. Otherwise the texts of all text
   * descendants are joined with spaces; for example, "foo" and "bar" give "foo bar".
   */
  override fun getText(obj: BeTreeGridLine?): String? {
    return obj?.columnElements?.firstOrNull()?.descendantsOfType(BeAbstractText::class.java)?.joinToString(" ") { it.textOf() }
  }
}
