/*
 * Drives the backend intentions popup end to end. The setup is a temporary project with one CSS
 * file, an editor over a document held by a replacement FileDocumentManager, and two test
 * intentions registered with IntentionManager. The popup model comes from
 * BackendIntentionActionHandlerEditorBoundClosure and is mirrored to a client through a protocol
 * pair. The client sees only the intention whose text occurs in the document, and execute with
 * index 0 runs it while the popup's lifetime lasts; after that lifetime ends, execute answers
 * false and the document stays unchanged.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionManager
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.ide.model.popups.PopupInteractionModel
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuSessionParameters
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.protocolPair
import kotlinx.coroutines.runBlocking
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Replaces the application's FileDocumentManager service with OneDocumentManager, so the
 * getDocument call in the test resolves through the entry the test sets.
 */
private const val PLUGIN_XML = """
<idea-plugin>
  <extensions defaultNs="com.intellij">
    <applicationService serviceInterface="com.intellij.openapi.fileEditor.FileDocumentManager"
                        serviceImplementation="com.jetbrains.rdserver.ui.intentions.OneDocumentManager"/>
  </extensions>
</idea-plugin>
"""

/**
 * A test intention that is available only while its from text is in the editor's document;
 * invoking it upper-cases every occurrence, so with from = red the text a { color: red; } becomes
 * a { color: RED; } and the intention is no longer available.
 */
private class Intention(private val text: String, private val from: String) : IntentionAction {
  override fun getText() = text
  override fun getFamilyName() = text
  override fun isAvailable(project: Project, editor: Editor, file: PsiFile) = from in editor.document.text
  override fun invoke(project: Project, editor: Editor, file: PsiFile) = editor.document.setText(editor.document.text.replace(from, from.uppercase()))
}

/** Holds the one document of the test's file. */
class OneDocumentManager : FileDocumentManager() {
  /**
   * Kept in the companion object so the service instance and the test share one file and document
   * pair; null means no document is known.
   */
  companion object { var entry: Pair<VirtualFile, Document>? = null }
  /**
   * Both lookups answer only for the stored pair: the file is compared with equals, the document
   * by identity, and any other argument gives null.
   */
  override fun getCachedDocument(file: VirtualFile) = entry?.takeIf { it.first == file }?.second
  override fun getFile(document: Document) = entry?.takeIf { it.second === document }?.first
}

/**
 * Gets or registers the PopupInteractionModel extension on this protocol and returns its popups
 * map; the test calls it on both ends of a pair so an entry set on the host can be read on the
 * client.
 */
@Suppress("DEPRECATION")
private fun Protocol.popups() = getOrCreateExtension(PopupInteractionModel::class) { PopupInteractionModel.create(lifetime, this) }.popups

class IntentionsPopupTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `the popup offers the intentions available at the editor and the client's choice runs one while the popup lives`() {
    val dir = createTempDirectory("intentions")
    val project = ProjectImpl(dir, app.descriptor)
    val session = ClientProjectSessionImpl(project, ClientAppSessionImpl(ClientId("guest-intentions"), ClientKind.GUEST))
    val file = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("a.css").apply { writeText("a { color: red; }") })!!
    // Must be set before getDocument is called below, which resolves the file through
    // OneDocumentManager; the text matches what was written to the file.
    OneDocumentManager.entry = file to DocumentImpl("a { color: red; }")
    val editor = EditorImpl(FileDocumentManager.getInstance().getDocument(file)!!, project, file)
    val intentions = listOf(Intention("Upper-case red", "red"), Intention("Upper-case blue", "blue"))
    // Registers both intentions with the global IntentionManager; only red occurs in the text, so
    // one item is expected.
    intentions.forEach(IntentionManager.getInstance()::addAction)
    try {
      val popupLifetime = LifetimeDefinition()
      // runBlocking waits for the suspending closure, which builds the popup model under
      // popupLifetime for this session and editor.
      val model = runBlocking { BackendIntentionActionHandlerEditorBoundClosure(session, editor)(popupLifetime, RdPopupMenuSessionParameters()) } as RdPopupMenuModel
      val (host, client) = protocolPair(popupLifetime)
      val clientPopups = client.popups()
      // Setting the model under key 1 on the host is what makes the client's map hold the
      // counterpart read next.
      host.popups()[1] = model
      val seen = clientPopups[1]!!
      // Only the intention whose from text, red, is in the document is listed; the blue one fails
      // isAvailable.
      assertEquals(listOf(RdPopupMenuModelItem("Upper-case red", RdPopupMenuItemKind.Action)), seen.items)

      // Index 0 selects the only item; sync waits for the host's answer, and true comes with the
      // text change checked next.
      assertTrue(seen.execute.sync(0))
      assertEquals("a { color: RED; }", editor.document.text)
      // Once red is upper-cased the same item is no longer available, so execute answers false.
      assertFalse(seen.execute.sync(0), "no longer available")

      // Restoring red makes the intention available again, so the false below can only come from
      // the ended lifetime.
      editor.document.setText("a { color: red; }")
      popupLifetime.terminate()
      // Calling execute on the host's own model after termination answers false and leaves the
      // restored text as it is.
      assertFalse(model.execute.sync(0), "the popup is gone")
      assertEquals("a { color: red; }", editor.document.text)
    } finally {
      // Unregistering in finally keeps the test intentions out of IntentionManager even when an
      // assertion fails.
      intentions.forEach(IntentionManager.getInstance()::unregisterIntention)
    }
  }
}
