/*
 * Supplies the receiver for a frame stopped inside an arrow function, run under a read action. It
 * maps the frame's line and column to an offset in the frame's document, e.g. column 4 on a line
 * starting at offset 200 gives 204, then finds the PSI element there and its execution scope. Only
 * for an arrow function does it evaluate this in the frame, adding the result as a single child or
 * an empty list on failure. Every other case, including a missing PSI file or any exception,
 * returns null so the caller uses the default receiver.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.impl.JSPsiImplUtils
import com.intellij.openapi.util.Computable
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiManager
import com.intellij.xdebugger.frame.XCompositeNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.VariableContext

internal class JavaScriptDebuggerViewSupportComputeReceiverVariablePClosure(
  private val support: JavaScriptDebuggerViewSupport,
  private val file: VirtualFile,
  private val callFrame: CallFrame,
  val node: XCompositeNode,
  val context: VariableContext
) : Computable<Promise<*>?> {
    override fun compute(): Promise<*>? {
        val project = support.debugProcess.session.project
        val psiFile = PsiManager.getInstance(project).findFile(file)
        if (psiFile != null) {
            try {
                // A missing document throws here and is swallowed by the catch below, giving null.
                val document = PsiDocumentManager.getInstance(project).getDocument(psiFile)!!
                val offset = document.getLineStartOffset(callFrame.line) + callFrame.column
                val elementAtOffset = psiFile.findElementAt(offset)
                if (elementAtOffset != null) {
                    val executionScope = JSPsiImplUtils.getExecutionScope(elementAtOffset)
                    // The check is against true, so only an arrow function scope passes here.
                    if ((executionScope as? JSFunction)?.let {JSPsiImplUtils.isArrowFunction(it)}
                        == true) {
                        // inside an arrow function "this" is evaluated in the call frame
                        return callFrame.evaluateContext.evaluate("this")
                            .done(ReceiverVariableDoneConsumer(node, node, this))
                            .rejected(ReceiverVariableRejectedConsumer(node, node, this))
                    }
                }
            }
            catch (ignored: Exception) {
            }
        }

        return null
    }
}
