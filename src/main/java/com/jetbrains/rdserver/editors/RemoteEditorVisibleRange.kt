package com.jetbrains.rdserver.editors

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.ProperTextRange
import com.intellij.psi.PsiManager

/**
 * The part of the document a remote client sees has changed: the host highlights the editor's file again, so the
 * newly visible part gets its markup.
 */
internal fun onVisibleRangeChanged(editor: Editor, range: ProperTextRange) {
  if (LOG.isTraceEnabled) LOG.trace("Visible range of $editor changed to $range")
  val project = editor.project ?: return
  val file = FileDocumentManager.getInstance().getFile(editor.document) ?: return
  val psiFile = PsiManager.getInstance(project).findFile(file) ?: return
  DaemonCodeAnalyzer.getInstance(project).restart(psiFile)
}
