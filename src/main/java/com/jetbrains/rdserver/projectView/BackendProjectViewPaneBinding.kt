package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewDndAction
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JTree

/**
 * One pane of the host's project view as a client's tree: the nodes the client opened are its items, each with a
 * number; the client expands, selects, opens and drags nodes by those numbers, and nodes added to or removed from the
 * host's tree reach the client's items.
 */
class BackendProjectViewPaneBinding(
  val root: AbstractTreeNode<*>,
  val model: RdProjectViewAsyncPane,
  private val lifetime: Lifetime,
  private val dndSupport: BackendProjectPaneDnDSupport? = null,
  private val tree: JTree = JTree(),
) {
  /** A child of a node that was added or removed, at its place among the node's children. */
  class ChildInfo(val index: Int, val node: Any?)

  private val idToNode = ConcurrentHashMap<Int, AbstractTreeNode<*>>()
  private val nodeToId = ConcurrentHashMap<AbstractTreeNode<*>, Int>()
  private val lastId = AtomicInteger()
  private val expanded = ConcurrentHashMap.newKeySet<Int>()

  /** The root's number (0); the root is the client's first item. */
  val rootId: Int = idOf(root, null)

  fun bind() {
    model.expand.setSuspend { _, id -> coroutineScope { BackendProjectViewPaneBindingClosure2x1(this@BackendProjectViewPaneBinding, id)(this) } }
    model.expandByPath.setSuspend { _, path -> coroutineScope { BackendProjectViewPaneBindingClosure3x1(this@BackendProjectViewPaneBinding, path)(this) } }
    model.navigate.setSuspend { _, request -> coroutineScope { BackendProjectViewPaneBindingClosure4x1(this@BackendProjectViewPaneBinding, request)(this) } }
    model.dnd.setSuspend { _, request -> coroutineScope { BackendProjectViewPaneBindingClosure5x1(this@BackendProjectViewPaneBinding, request)(this) } }
    model.selection.advise(lifetime) { id -> lifetime.launch(action = BackendProjectViewPaneBindingClosure6x1(this, id)) }
  }

  fun getNode(id: Int): AbstractTreeNode<*>? = idToNode[id]

  private fun idOf(node: AbstractTreeNode<*>, parentId: Int?): Int {
    nodeToId[node]?.let { return it }
    val id = if (node === root) 0 else lastId.incrementAndGet()
    nodeToId[node] = id
    idToNode[id] = node
    model.items[id] = RdProjectViewItem(id, node.name, parentId, null, node.children.isEmpty())
    return id
  }

  /** Sends the node's children to the client. */
  internal suspend fun expandByIdSuspending(id: Int) {
    val node = idToNode[id] ?: return
    for (child in node.children) {
      if (child.parent == null) child.parent = node
      idOf(child, id)
    }
    expanded.add(id)
    model.childrenLoaded.fire(id)
  }

  /** Opens the nodes along a path of names from the root ("a/b/c"); the number of the last one found. */
  internal suspend fun expandByPathSuspending(path: String): Int {
    var id = rootId
    for (name in path.split('/').filter { it.isNotEmpty() }) {
      expandByIdSuspending(id)
      val node = idToNode[id] ?: break
      val child = node.children.firstOrNull { it.name == name } ?: break
      id = idOf(child, id)
    }
    expandByIdSuspending(id)
    return id
  }

  internal suspend fun navigateSuspending(request: RdProjectViewNavigation) {
    val node = idToNode[request.id] ?: return
    if (node.canNavigate()) node.navigate(request.requestFocus)
  }

  internal suspend fun dragAndDropSuspending(request: RdProjectViewDndAction) {
    val support = dndSupport?.takeIf { it.isDndEnabled } ?: return
    val target = idToNode[request.target] ?: return
    val sources = request.source.mapNotNull { idToNode[it] }
    if (sources.isEmpty()) return
    support.execute(tree, sources, target, request.actionType, request.orderType)
  }

  /** The client selected a node (null: none): the host's listeners hear of it. */
  internal suspend fun selectSuspending(id: Int?) {
    val node = id?.let { idToNode[it] } ?: return
    ApplicationManager.getApplication().messageBus.syncPublisher(BackendProjectViewBindingListener.TOPIC).onModelSelectionChanged(this, node)
  }

  /** Children were added under a node: an opened node's new children reach the client. */
  fun treeNodesInserted(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    lifetime.launch { BackendProjectViewPaneBindingTreeNodesInsertedClosure(this@BackendProjectViewPaneBinding, node, isLeaf, children).invoke() }
  }

  fun treeNodesRemoved(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    lifetime.launch { BackendProjectViewPaneBindingTreeNodesRemovedClosure(this@BackendProjectViewPaneBinding, node, isLeaf, children).invoke() }
  }

  internal suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    val parentId = nodeToId[node as? AbstractTreeNode<*> ?: return] ?: return
    if (parentId !in expanded) {
      model.update.fire(parentId)
      return
    }
    for (child in children) {
      val childNode = child.node as? AbstractTreeNode<*> ?: continue
      if (childNode.parent == null) childNode.parent = node
      idOf(childNode, parentId)
    }
    model.update.fire(parentId)
  }

  internal suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    val parentId = nodeToId[node as? AbstractTreeNode<*> ?: return] ?: return
    for (child in children) forget(child.node as? AbstractTreeNode<*> ?: continue)
    model.update.fire(parentId)
  }

  private fun forget(node: AbstractTreeNode<*>) {
    val id = nodeToId.remove(node) ?: return
    idToNode.remove(id)
    expanded.remove(id)
    model.items.remove(id)
    idToNode.values.filter { it.parent === node }.forEach(::forget)
  }
}
