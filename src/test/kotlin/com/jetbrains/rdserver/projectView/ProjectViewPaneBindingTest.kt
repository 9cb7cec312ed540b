/*
 * Drives a BackendProjectViewPaneBinding over a small in-memory tree through its
 * RdProjectViewAsyncPane, the way a client would. Expanding by a slash-separated path fills
 * pane.items with the nodes on the way and their siblings. Navigation reaches the host node.
 * Insertions and removals reported to the binding later show up as new or missing items.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.waitFor
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** A pane of the host's project view as a client's tree, driven by the client's requests. */
class ProjectViewPaneBindingTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * A Node counts as a leaf exactly when it has no kids, and only leaves can navigate. Navigating
   * just records the call in opened. The kids list is mutable so the test can change the tree and
   * then report the change to the binding.
   */
  private class Node(name: String, val kids: MutableList<Node> = mutableListOf()) : AbstractTreeNode<String>(name) {
    var opened = false
    override fun getChildren(): Collection<AbstractTreeNode<*>> = kids
    override fun canNavigate() = kids.isEmpty()
    override fun navigate(requestFocus: Boolean) { opened = true }
  }

  @Test
  fun `the client opens the tree by path, goes to a file, and sees nodes come and go`() {
    val main = Node("Main.kt")
    val src = Node("src", mutableListOf(main))
    val root = Node("project", mutableListOf(src, Node("README.md")))
    val pane = RdProjectViewAsyncPane(false, "ProjectPane", "Project", 0, null, "")
    val binding = BackendProjectViewPaneBinding(root, pane, lifetime)
    binding.bind()

    // Expanding "src/Main.kt" returns Main.kt's item id. The set check below shows that the root,
    // src and the root's other child README.md are also filled in.
    val mainId = pane.expandByPath.sync("src/Main.kt")
    assertEquals("Main.kt", pane.items[mainId]!!.name)
    assertTrue(pane.items[mainId]!!.isLeaf)
    // This is src's id, used later to check where the inserted node lands.
    val srcId = pane.items[mainId]!!.parentId!!
    assertEquals(setOf("project", "src", "README.md", "Main.kt"), pane.items.values.map { it.name }.toSet())

    pane.navigate.sync(RdProjectViewNavigation(mainId, true))
    assertTrue(main.opened)

    val util = Node("Util.kt")
    src.kids.add(util)
    // Index 1 places Util.kt after Main.kt, which sits at index 0 under src.
    binding.treeNodesInserted(src, false, listOf(BackendProjectViewPaneBinding.ChildInfo(1, util)))
    waitUntil { pane.items.values.any { it.name == "Util.kt" && it.parentId == srcId } }

    src.kids.remove(main)
    // Main.kt is reported at the index it held before the list changed.
    binding.treeNodesRemoved(src, false, listOf(BackendProjectViewPaneBinding.ChildInfo(0, main)))
    waitUntil { pane.items[mainId] == null }
    // The binding drops the node itself as well as the pane item.
    assertNull(binding.getNode(mainId))
  }

  // the binding changes the items on a pool thread: a read that meets a change under way is not met yet
  private fun waitUntil(condition: () -> Boolean) =
    assertTrue(waitFor(5_000) { try { condition() } catch (e: ConcurrentModificationException) { false } })
}
