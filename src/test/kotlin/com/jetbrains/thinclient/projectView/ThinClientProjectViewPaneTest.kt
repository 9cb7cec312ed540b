/*
 * Builds the host's pane model by hand and drives the client's binding, pane and copy-paste
 * provider against it. The model's expand and dnd calls are set to append to expandRequests and
 * drops, so each test checks what the client sent to the host by reading those lists. Tree nodes
 * are made directly from the model's items, with the binding passed in.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewDndAction
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.runBlocking
import java.awt.EventQueue
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** A host pane shown on the client: its items as a tree, and cut and paste sent back to the host. */
class ThinClientProjectViewPaneTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val project: Project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(Files.createTempDirectory("client")) }
  /**
   * Folder ids the client asked the host to expand, in order. Asking twice for the same folder
   * would show up as a repeated id.
   */
  private val expandRequests = mutableListOf<Int>()
  /**
   * Drag-and-drop actions the client sent to the host, in order.
   */
  private val drops = mutableListOf<RdProjectViewDndAction>()

  // The host's side of the pane model: src/main/App.kt, and build (whose children are not sent yet)
  private val model = RdProjectViewAsyncPane(true, "ProjectPane", "Project", 0, null, "ProjectViewPopupMenu").apply {
    // Items are keyed by id, and the third argument is the parent id, null for a root. So 1, 2 and
    // 3 form src/main/App.kt, and 4 is a second root.
    items[1] = RdProjectViewItem(1, "src", null, null, false)
    items[2] = RdProjectViewItem(2, "main", 1, null, false)
    items[3] = RdProjectViewItem(3, "App.kt", 2, null, true)
    items[4] = RdProjectViewItem(4, "build", null, null, false)
    // Each handler records its argument and returns Unit, so the client's calls never reach a real
    // host.
    expand.set { id: Int -> expandRequests.add(id); Unit }
    dnd.set { action: RdProjectViewDndAction -> drops.add(action); Unit }
  }

  @Test
  fun `the pane's tree model asks the host once for unsent children, and its component ends in the hidden strings`() {
    val binding = ThinClientProjectViewPaneBinding(project, model, lifetime)
    val pane = ThinClientProjectViewPane(binding)
    // The test pins both the exception type and this exact message from createComponent.
    assertEquals("hidden string table is not part of this build", assertFailsWith<IllegalStateException> { pane.createComponent() }.message)

    // a folder whose children the host has not sent is asked for once
    val build = ThinClientProjectViewNode(4, model.items[4], binding = binding)
    // Both reads give 0, yet expandRequests holds 4 only once, so the second read does not repeat
    // the request.
    assertEquals(0, pane.model.getChildCount(build))
    assertEquals(0, pane.model.getChildCount(build))
    assertEquals(listOf(4), expandRequests)
  }

  @Test
  fun `a folder the host finds empty is not asked for again once its children are loaded`() {
    val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(project, model, lifetime))
    val build = ThinClientProjectViewNode(4, model.items[4], binding = pane.binding)
    assertEquals(0, pane.model.getChildCount(build))
    // invokeAndWait returns only after the fire has run on the event thread, so the next read sees
    // the folder after the load.
    EventQueue.invokeAndWait { model.childrenLoaded.fire(4) }     // the host has sent build's children: none
    assertEquals(0, pane.model.getChildCount(build))             // the tree reads the refreshed folder again
    // Still a single request: once the host has reported build loaded with no children, reading it
    // again does not ask again.
    assertEquals(listOf(4), expandRequests)
  }

  @Test
  fun `cut and paste moves the items into the selected folder on the host`() {
    val binding = ThinClientProjectViewPaneBinding(project, model, lifetime)
    // A data context that answers only SELECTED_ITEMS, with nodes for the given ids; every other
    // key gives null.
    fun selection(vararg ids: Int) = DataContext { key ->
      if (key == PlatformCoreDataKeys.SELECTED_ITEMS.name) ids.map { ThinClientProjectViewNode(it, model.items[it], binding = binding) }.toTypedArray<Any>()
      else null
    }

    // Cutting App.kt (3) and pasting on build (4) is expected to send one MOVE of item 3 into 4,
    // with no other drops.
    ThinClientCopyPasteProvider.performCut(selection(3))
    assertTrue(ThinClientCopyPasteProvider.isPasteEnabled(selection(4)))
    ThinClientCopyPasteProvider.performPaste(selection(4))

    assertEquals(listOf(RdProjectViewDndAction(listOf(3), 4, RdDndActionType.MOVE, RdDndOrderType.Into)), drops)
    // The provider is reached without an instance, so its cut marker is shared state; the test
    // checks that the paste left it empty.
    assertTrue(ThinClientCopyPasteProvider.cutMarker.isEmpty())
  }
}
