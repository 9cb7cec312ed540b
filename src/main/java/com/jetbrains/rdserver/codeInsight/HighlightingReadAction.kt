/*
 * Computes, inside a read action, the Ctrl-hover hyperlink at args.offset: finds the editor's
 * PsiFile, converts args.mode with toIntelliJ, queries getCtrlMouseData and returns its first
 * range with the hint text, or null when any step finds nothing.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.codeInsight.navigation.getCtrlMouseData
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.jetbrains.rd.ide.model.HyperlinkHighlightingArgs
import com.jetbrains.rd.ide.model.HyperlinkHighlightingResult
import com.jetbrains.rd.ide.model.HyperlinkHighlightingResultBase
import com.jetbrains.rdserver.toRdTextRange

internal class HighlightingReadAction(
  private val editor: Editor,
  private val host: BackendCtrlClickHost,
  private val args: HyperlinkHighlightingArgs
) : () -> HyperlinkHighlightingResultBase? {

  override fun invoke(): HyperlinkHighlightingResultBase? {
    if (BackendCtrlClickHost.guardToken() == null) return null

    // The cast throws for editors that are not EditorEx, and a null virtual file yields null.
    val virtualFile: VirtualFile = (editor as EditorEx).virtualFile
                                   ?: return null
    val file: PsiFile = PsiManager.getInstance(host.session.project).findFile(virtualFile)
                        ?: return null

    try {
      val ijMode = toIntelliJ(args.mode) ?: return null
      val mouseData = getCtrlMouseData(ijMode, editor, file, args.offset)
                      ?: return null

      val hintText = mouseData.hintText ?: return null

      // Only the first range reaches the result, paired with the non-null hint text.
      return HyperlinkHighlightingResult(
        mouseData.ranges[0].toRdTextRange(),
        hintText
      )
    }
    catch (t: IndexNotReadyException) {
      // Indexes are not ready in dumb mode, so the host's dumb-mode result is returned instead of
      // null.
      return host.createDumbModeResult()
    }
  }
}
