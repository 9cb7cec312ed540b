package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.treeStructure.Tree
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultTreeModel

/**
 * Applies the model's autoscroll setting: with any setting but DO_NOT_AUTOSCROLL the tree follows its selection
 * and scrolls to the end when rows are added or removed; each new setting replaces the listeners of the last.
 */
internal class BeTreeOrTableClosure2(private val tree: Tree,
                                     private val autoScrollerOnSelected: TreeSelectionListener,
                                     private val model: DefaultTreeModel,
                                     private val lifetime: Lifetime,
                                     private val autoScroller: TreeModelListener) : (BeScrollSettings) -> Unit {
  private val lifetimes = SequentialLifetimes(lifetime)

  override fun invoke(settings: BeScrollSettings) {
    val nested = lifetimes.next()
    if (settings == BeScrollSettings.DO_NOT_AUTOSCROLL) return
    tree.addTreeSelectionListener(autoScrollerOnSelected)
    model.addTreeModelListener(autoScroller)
    nested.onTermination {
      tree.removeTreeSelectionListener(autoScrollerOnSelected)
      model.removeTreeModelListener(autoScroller)
    }
  }
}
