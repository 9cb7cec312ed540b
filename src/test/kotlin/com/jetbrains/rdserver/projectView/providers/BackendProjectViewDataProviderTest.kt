/*
 * Builds a project-view tree over real directories, or over one module group, and binds it to an
 * RdProjectViewAsyncPane. It then asks BackendProjectViewDataProvider for action data on behalf of
 * a client whose selection is a list of pane item ids. The request given to create answers only
 * the project-session and selection keys. From those the provider derives platform data: some keys
 * directly, others only through the provider found under BGT_DATA_PROVIDER. A controller and a
 * guest are compared on the same selection to show which keys depend on the client's kind.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import org.junit.jupiter.api.Test
import kotlin.io.path.createDirectories
import kotlin.io.path.createTempDirectory
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/** An action a client invokes on its project-view selection gets the selected files, and edits only with write access. */
class BackendProjectViewDataProviderTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * DirNode wraps one VirtualFile as a project-view node with a fixed list of children, named
   * after the directory. This naming lets a path such as "src" be matched by name.
   */
  private class DirNode(project: Project, private val dir: VirtualFile, private val kids: List<AbstractTreeNode<*>> = emptyList())
    : ProjectViewNode<VirtualFile>(project, dir) {
    override fun getVirtualFile(): VirtualFile = dir
    override fun getChildren(): Collection<AbstractTreeNode<*>> = kids
    override fun getName(): String = dir.name
  }

  @Test
  fun `the selected directory reaches the action's data, and copy and delete only for a client that may write`() {
    val base = createTempDirectory("projectView")
    base.resolve("src").createDirectories()
    // The project is rooted at the temporary directory, and its src child is the node every
    // selection below points at.
    val project = ProjectImpl(base, app.descriptor)
    val files = LocalFileSystem.getInstance()
    val srcDir = files.findFileByNioFile(base.resolve("src"))!!
    val root = DirNode(project, files.findFileByNioFile(base)!!, listOf(DirNode(project, srcDir)))
    val pane = RdProjectViewAsyncPane(false, "ProjectPane", "Project", 0, null, "")
    val binding = BackendProjectViewPaneBinding(root, pane, lifetime)
    binding.bind()
    // Expanding "src" yields src's item id, which becomes the whole selection in each request.
    val srcId = pane.expandByPath.sync("src")

    // Joins a new client of the given kind, takes its session for this project and builds the
    // provider for a request that selects src in the "ProjectPane" pane.
    fun dataFor(kind: ClientKind): DataProvider {
      val client = joinClient(lifetime, null, "client-$kind", kind)
      val session = ClientSessionsManager.getProjectSession(project, client.clientId)!!
      val selection = BackendProjectViewSelection(binding, "ProjectPane", listOf(srcId))
      // Every other data id gets null, so the provider works from these two keys alone.
      val request = DataProvider { dataId ->
        when (dataId) {
          BackendDataKeys.PROJECT_SESSION.name -> session
          BackendDataKeys.PROJECT_VIEW_SELECTION.name -> selection
          else -> null
        }
      }
      // The non-null assertion requires create to return a provider whenever both keys are
      // present.
      return BackendProjectViewDataProvider().create(request)!!
    }

    val controller = dataFor(ClientKind.CONTROLLER)
    // The file array and the paste target are read from the background provider, not from the one
    // create returned.
    val slow = PlatformDataKeys.BGT_DATA_PROVIDER.getData(controller)!!
    assertEquals(listOf(srcDir), PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(slow)!!.toList())
    // The paste target is the PsiDirectory for src, found through its virtual file.
    assertEquals(srcDir, (LangDataKeys.PASTE_TARGET_PSI_ELEMENT.getData(slow) as PsiDirectory).virtualFile)
    // IDE_VIEW, copy and delete are answered by the provider create returned, with no background
    // step.
    assertEquals(listOf(srcDir), LangDataKeys.IDE_VIEW.getData(controller)!!.directories.map { it.virtualFile })
    assertNotNull(PlatformDataKeys.COPY_PROVIDER.getData(controller))
    assertNotNull(PlatformDataKeys.DELETE_ELEMENT_PROVIDER.getData(controller))

    // The guest gets the same selected files through the background provider, but neither a copy
    // nor a delete provider.
    val guest = dataFor(ClientKind.GUEST)
    assertEquals(listOf(srcDir), PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(PlatformDataKeys.BGT_DATA_PROVIDER.getData(guest)!!)!!.toList())
    assertNull(PlatformDataKeys.COPY_PROVIDER.getData(guest))
    assertNull(PlatformDataKeys.DELETE_ELEMENT_PROVIDER.getData(guest))
  }

  @Test
  fun `the selected module group reaches the action's data`() {
    val project = ProjectImpl(createTempDirectory("projectView"), app.descriptor)
    val group = ModuleGroup(listOf("libs", "net"))
    val root = object : ProjectViewNode<ModuleGroup>(project, group) {}
    val binding = BackendProjectViewPaneBinding(root, RdProjectViewAsyncPane(false, "ProjectPane", "Project", 0, null, ""), lifetime)
    val session = ClientSessionsManager.getProjectSession(project, joinClient(lifetime, null).clientId)!!
    // The selection is the root's own id from binding.rootId; this test never calls bind or
    // expands a path.
    val selection = BackendProjectViewSelection(binding, "ProjectPane", listOf(binding.rootId))
    // Same two keys as in the first test, looked up in a map, so any other id gives null.
    val request = DataProvider { mapOf(BackendDataKeys.PROJECT_SESSION.name to session, BackendDataKeys.PROJECT_VIEW_SELECTION.name to selection)[it] }
    val slow = PlatformDataKeys.BGT_DATA_PROVIDER.getData(BackendProjectViewDataProvider().create(request)!!)!!
    // The root node's ModuleGroup reaches ModuleGroup.ARRAY_DATA_KEY as a one-element array.
    assertContentEquals(arrayOf(group), ModuleGroup.ARRAY_DATA_KEY.getData(slow))
  }
}
