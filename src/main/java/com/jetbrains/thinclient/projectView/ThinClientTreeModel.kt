package com.jetbrains.thinclient.projectView

import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * The tree of one host pane: the items of the pane model, each under its parent (items without a parent are
 * the top level under an invisible root). Children of a node the host has not sent yet are asked for once
 * (expand); the host's update and children-loaded signals refresh the tree.
 */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private val root = ThinClientProjectViewNode(null, null, binding = binding)
  private val expandRequested = ConcurrentHashMap.newKeySet<Int>()
  private val childrenByParent = Collections.synchronizedMap(HashMap<Int?, List<ThinClientProjectViewNode>>())

  init {
    val model = binding.model
    model.items.advise(binding.lifetime) { childrenByParent.clear() }
    model.update.advise(binding.lifetime) { id -> runOrInvokeLater { refreshNode(id, false) } }
    model.childrenLoaded.advise(binding.lifetime) { id -> runOrInvokeLater { refreshNode(id, true) } }
  }

  override fun getRoot(): Any = root

  override fun getChild(parent: Any?, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any?): Int = children(parent).size

  override fun isLeaf(node: Any?): Boolean = (node as? ThinClientProjectViewNode)?.isLeaf ?: false

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {
  }

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = children(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners.add(l)
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners.remove(l)
  }

  /** Forgets everything shown: the whole tree is read again from the model. */
  fun invalidate() {
    expandRequested.clear()
    fireStructureChanged(TreePath(root))
  }

  /** Runs [task] on the Swing thread: now when already there, otherwise later. */
  fun runOrInvokeLater(task: () -> Unit) {
    UIUtil.invokeLaterIfNeeded(task)
  }

  /** Shows the nodes at [paths] again; with [structure], their children too. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      if (structure) fireStructureChanged(path) else fireNodeChanged(path)
    }
  }

  private fun refreshNode(id: Int?, structure: Boolean) {
    val path = pathTo(id) ?: return invalidate()
    if (structure && binding.model.items.values.any { it.parentId == id }) expandRequested.remove(id)
    refresh(listOf(path), structure)
  }

  private fun pathTo(id: Int?): TreePath? {
    if (id == null) return TreePath(root)
    val chain = ArrayList<Any>()
    var item: RdProjectViewItem? = binding.model.items[id] ?: return null
    while (item != null) {
      chain.add(0, ThinClientProjectViewNode(item.id, item, binding = binding))
      item = item.parentId?.let { binding.model.items[it] }
    }
    chain.add(0, root)
    return TreePath(chain.toTypedArray())
  }

  private fun children(parent: Any?): List<ThinClientProjectViewNode> {
    val node = parent as? ThinClientProjectViewNode ?: return emptyList()
    val id = node.id
    val children = synchronized(childrenByParent) {
      childrenByParent.getOrPut(id) { binding.model.items.values.filter { it.parentId == id }.map { ThinClientProjectViewNode(it.id, it, binding = binding) } }
    }
    if (children.isEmpty() && id != null && !node.isLeaf && expandRequested.add(id)) {
      binding.model.expand.start(id)
    }
    return children
  }

  private fun fireStructureChanged(path: TreePath) {
    val event = TreeModelEvent(this, path)
    for (listener in listeners) listener.treeStructureChanged(event)
  }

  private fun fireNodeChanged(path: TreePath) {
    val parent = path.parentPath
    val event = if (parent == null) TreeModelEvent(this, path)
    else TreeModelEvent(this, parent, intArrayOf(getIndexOfChild(parent.lastPathComponent, path.lastPathComponent)), arrayOf(path.lastPathComponent))
    for (listener in listeners) listener.treeNodesChanged(event)
  }
}
