/*
 * Decides whether the top call frame lies inside the expected function and whether the script is
 * that function's file. It checks the PSI under an explicit read lock, then compares the script
 * with the file outside it using the function's start line.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script

internal fun JavaScriptDebugProcess<*>.compareFunctions(expectedFunction: FunctionStepIntoVariant,
                                                        topFrame: CallFrame,
                                                        script: Script): Boolean {
  val function = expectedFunction.element as JSQualifiedNamedElement
  // Read lock taken by hand; the finally block releases it on every early return.
  val token = ReadAction.start()
  var virtualFile: VirtualFile? = null
  var document: Document? = null
  try {
    if (!function.isValid) {
      return false
    }

    val file = function.containingFile
    virtualFile = file.virtualFile
    if (virtualFile == null) {
      return false
    }

    document = PsiDocumentManager.getInstance(file.project).getDocument(file)
    // Frame lines are zero-based, so lineCount <= line means the frame is past the end of the
    // document.
    if (document == null || document.lineCount <= topFrame.line) {
      return false
    }

    val frameOffset = document.getLineStartOffset(topFrame.line) + topFrame.column
    // With strict false the element at the offset counts as its own parent; a nested function of
    // the same class at the frame fails the check.
    if (function != PsiTreeUtil.getParentOfType(file.findElementAt(frameOffset), function.javaClass, false)) {
      return false
    }
  }
  finally {
    token.finish()
  }

  val scriptFile = script.findFile()
  // Reaching this point means the try block set both virtualFile and document, hence the non-null
  // assertions.
  return scriptFile != null &&
         isScriptFileEquals(script, scriptFile, virtualFile!!, document!!.getLineNumber(function.node.startOffset))
}
