/*
 * Wires a fake structure view into the host and checks what the client receives.
 * JavaStructureFactory, registered through the plugin XML, gives every .java file the tree root,
 * Foo, bar, and returns no builder for any other file. The client side turns on toolWindowVisible
 * for each solution and queues every CodeStructureTreeNodesList it is sent. The test then selects
 * editors on the guest's BackendFileStructureHost and reads what arrives. The root element itself
 * never appears among the nodes, and bar's parent id 0 matches Foo's place at the head of the
 * list.
 */
package com.jetbrains.rdserver.structure

import com.intellij.ide.structureView.StructureView
import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.ide.structureView.StructureViewBuilderFactory
import com.intellij.ide.structureView.StructureViewModel
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.util.treeView.smartTree.TreeElement
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.CodeStructureTreeNodesList
import com.jetbrains.rd.ide.model.codeStructureTreeModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rdserver.BackendFileStructureHost
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import com.jetbrains.rdserver.protocolPair

/**
 * Registers the fake factory as an extension and the structure host as a service of a remote
 * client's project session.
 */
private val PLUGIN_XML = pluginXml("""
    <structureViewBuilderFactory implementation="com.jetbrains.rdserver.structure.JavaStructureFactory"/>
    <projectService serviceImplementation="com.jetbrains.rdserver.BackendFileStructureHost" client="remote"/>
""")

/**
 * A fixed tree element whose value and presented text are both its text, with the given elements
 * as children.
 */
private class Element(private val text: String, private vararg val kids: Element) : StructureViewTreeElement {
  override fun getValue(): Any = text
  override fun getPresentation() = ItemPresentation { text }
  override fun getChildren(): Array<TreeElement> = arrayOf(*kids)
}

/** Gives every Java file the structure: class Foo with method bar; other files have no structure view. */
class JavaStructureFactory : StructureViewBuilderFactory {
  /**
   * Only the extension decides: the file's contents are never read, so any file ending in .java
   * gets the same tree.
   */
  override fun getStructureViewBuilder(file: VirtualFile, project: Project?) = if (file.extension != "java") null else StructureViewBuilder { _, _ ->
    object : StructureView {
      // The model's root is Element("root"), with Foo below it and bar below Foo.
      override fun getTreeModel() = StructureViewModel { Element("root", Element("Foo", Element("bar"))) }
      override fun dispose() {}
    }
  }
}

/**
 * While the client shows the file structure, the host sends it the structure of the client's selected editor: empty when
 * the file has no structure view.
 */
class FileStructureHostTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `the selected editor's structure reaches the client once its tool window is visible, an empty one for a file without`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val received = LinkedBlockingQueue<CodeStructureTreeNodesList>()
    clientProtocol.solutionModel.solutions.view(lifetime) { lt, _, solution ->
      val model = solution.codeStructureTreeModel
      // Lists are queued under the solution's own lifetime lt, so advising stops when that
      // solution goes away.
      model.treeNodes.advise(lt) { received += it }
      model.toolWindowVisible.set(true)
    }

    val guest = joinClient(lifetime, hostProtocol)
    val dir = createTempDirectory("structure")
    val session = ClientSessionsManager.getProjectSession(ProjectImpl(dir, app.descriptor), guest.clientId)!!
    val host = session.getService(BackendFileStructureHost::class.java)
    fun select(name: String) {
      // The file is written to disk with Java text, found through the local file system, and
      // passed to the host as the file of a minimal FileEditor.
      val file = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve(name).apply { writeText("class Foo { void bar() {} }") })!!
      host.selectEditor(object : UserDataHolderBase(), FileEditor { override fun getFile() = file })
    }

    select("Foo.java")
    var nodes = received.poll(10, TimeUnit.SECONDS)!!
    // Empty lists that arrive before the Java structure is ready are skipped, and each wait is
    // capped at ten seconds.
    while (nodes.treeNodes.isEmpty()) nodes = received.poll(10, TimeUnit.SECONDS)!!
    assertEquals(listOf("Foo" to null, "bar" to 0), nodes.treeNodes.map { it.name to it.parentId })

    // Foo.txt holds the same Java text, so an empty result can only come from its extension, for
    // which the factory gives no builder.
    select("Foo.txt")
    // Here the very next list must be empty, with no skipping.
    assertEquals(emptyList(), received.poll(10, TimeUnit.SECONDS)!!.treeNodes)
  }
}
