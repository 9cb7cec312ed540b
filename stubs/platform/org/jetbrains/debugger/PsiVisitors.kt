// Stand-in for the debugger library: runs a visitor over the code element at the start of a debugger position's line.
package org.jetbrains.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.xdebugger.XSourcePosition

object PsiVisitors {
  interface Visitor<T> {
    fun visit(position: XSourcePosition, element: PsiElement, positionOffset: Int, document: Document): T
  }

  /** The visitor's result for the first non-blank element of the position's line, or null when there is none. */
  @JvmStatic
  fun <T> visit(position: XSourcePosition, project: Project, visitor: Visitor<T>): T? {
    val document = FileDocumentManager.getInstance().getDocument(position.file) ?: return null
    val file = PsiManager.getInstance(project).findFile(position.file) ?: return null
    if (position.line >= document.lineCount) return null
    var offset = document.getLineStartOffset(position.line)
    val end = document.getLineEndOffset(position.line)
    val text = document.charsSequence
    while (offset < end && text[offset].isWhitespace()) offset++
    val element = elementAt(file, offset) ?: return null
    return visitor.visit(position, element, offset, document)
  }

  /** As above, with the result to give when there is no element. */
  @JvmStatic
  fun <T> visit(position: XSourcePosition, project: Project, visitor: Visitor<T>, defaultResult: T): T =
    visit(position, project, visitor) ?: defaultResult

  /** Walks the whole tree below an element, until told to stop. */
  open class FilteringPsiRecursiveElementWalkingVisitor : com.intellij.psi.PsiElementVisitor() {
    private var stopped = false

    override fun visitElement(element: PsiElement) {
      if (!stopped) {
        for (child in element.children) {
          if (stopped) break
          child.accept(this)
        }
      }
    }

    fun stopWalking() {
      stopped = true
    }
  }

  private fun elementAt(root: PsiElement, offset: Int): PsiElement? {
    var element = root
    while (true) {
      element = element.children.firstOrNull { it.textRange?.let { range -> offset >= range.startOffset && offset < range.endOffset } == true } ?: return element
    }
  }
}
