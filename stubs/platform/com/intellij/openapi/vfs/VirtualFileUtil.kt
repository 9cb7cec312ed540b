// Stand-in for the IDE platform: helpers on virtual files.
package com.intellij.openapi.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager

object VirtualFileUtil {
  /** The document of [file], or null when it has none. */
  fun findDocument(file: VirtualFile): Document? = FileDocumentManager.getInstance().getDocument(file)
}
