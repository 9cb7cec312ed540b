/*
 * Checks the listener returned by the file-data synchronizer's closure for one file. The closure
 * is invoked with the channelFlow's producer scope, and each emission the listener causes is
 * counted by the collector. Three binding changes follow, and only two of them name the watched
 * file.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.LocalFileSystem
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.nio.file.Files
import kotlin.test.assertEquals

class DocumentBindingTest {
  @Test
  fun `the file's data is sent again when a document is bound to or unbound from that file only`() {
    val dir = Files.createTempDirectory("binding")
    val file = LocalFileSystem.getInstance().findFileByNioFile(Files.createFile(dir.resolve("a.txt")))!!
    val other = LocalFileSystem.getInstance().findFileByNioFile(Files.createFile(dir.resolve("b.txt")))!!
    val document = object : Document {}
    var updates = 0
    runBlocking {
      channelFlow {
        val listener = BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(file)
          .invoke(this)
        listener.fileDocumentBindingChanged(document, null, file)
        // other is a different file from the watched one, so this change is expected not to emit.
        listener.fileDocumentBindingChanged(document, null, other)
        listener.fileDocumentBindingChanged(document, file, null)
      }.collect { updates++ }
    }
    assertEquals(3, updates) // the first emission, bound, unbound
  }
}
