/*
 * Walks the JavaScript PSI on a single source line and passes each non-leaf element that starts at
 * or after the given offset, and before the line end, to the subclass's own visit methods. `visit`
 * first climbs from the element at the position to an ancestor that starts before the offset and
 * reaches past the line end. It then walks that ancestor's children with a collector that descends
 * only into overlapping elements. `visit` stores `document` and `position`, which
 * `createSourcePosition` reads, and a subclass sets `isStopped` to end the walk early.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSElementVisitor
import com.intellij.lang.javascript.psi.JSReturnStatement
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.xdebugger.XSourcePosition
import kotlin.properties.Delegates
import org.jetbrains.debugger.PsiVisitors
import org.jetbrains.debugger.SourceInfo

internal abstract class LineVisitor : JSElementVisitor(), PsiVisitors.Visitor<Any?> {
  /**
   * Set by `visit` before any element is dispatched; reading it earlier throws.
   */
  protected var document: Document by Delegates.notNull()
    private set

  protected var position: XSourcePosition by Delegates.notNull()
    private set

  @JvmField
  protected var isStopped: Boolean = false


  /**
   * The column is the element's text offset minus the line's start offset; a line starting at 100
   * and an element at 112 give column 12.
   */
  protected fun createSourcePosition(element: PsiElement): SourceInfo {
    val currentPosition = position
    val offset = element.textOffset

    return SourceInfo(currentPosition.file, currentPosition.line, offset - document.getLineStartOffset(currentPosition.line), offset)
  }

  override fun visit(position: XSourcePosition, elementAtStart: PsiElement, positionOffset: Int, document: Document): Any? {
    this.document = document
    this.position = position

    // we must collect ALL variables in this line, but we should not collect variables from another line
    val end = document.getLineEndOffset(position.line)

    // The loop ends at the first ancestor that passes both offset checks, or at the file, or at
    // null if it runs out of parents.
    var startElement: PsiElement? = elementAtStart

    // walk up to the nearest element that starts before the position and ends after the line
    while (startElement != null && startElement !is PsiFile &&
           (startElement.node.startOffset >= positionOffset || startElement.node.textRange.endOffset <= end)) {
      startElement = startElement.parent
    }

    startElement?.acceptChildren(object : BaseCollector() {
      // Returns true when the element overlaps the range from `positionOffset` to the line end, so
      // its children get walked. With offset 50 and end 80, an element at 40–60 is walked but not
      // dispatched, 55–70 is both, and 80–90 is skipped.
      private fun process(element: PsiElement): Boolean {
        if (isStopped) {
          return false
        }

        val textRange = element.node.textRange
        if (textRange.endOffset > positionOffset && textRange.startOffset < end) {
          if (textRange.startOffset >= positionOffset) {
            element.accept(this@LineVisitor)
          }

          return true
        }

        return false
      }

      // The `return` statement itself still goes through `process`, but only its expression is
      // handed on to the base traversal.
      override fun visitJSReturnStatement(element: JSReturnStatement) {
        if (process(element)) {
          val expression = element.expression ?: return
          super.visitElement(expression)
        }
      }

      override fun visitElement(element: PsiElement) {
        // Leaf tokens are neither dispatched nor descended into.
        if (element !is LeafPsiElement && process(element)) {
          super.visitElement(element)
        }
      }
    })
    return null
  }
}
