/*
 * Computes, under a read action, the usages of the PSI element behind a navigable variable for
 * inline debugger values. A polymorphic reference is resolved first; if that fails, the element's
 * own position goes straight to the callback, the shared status becomes YES and null is returned.
 * Otherwise the identifier highlighter's usages in the element's file are returned, and when there
 * are any, the document of virtualFile is stored in the shared Ref so the caller can map offsets
 * to lines.
 */
package com.jetbrains.javascript.debugger

import com.intellij.codeInsight.daemon.impl.IdentifierHighlighterPass
import com.intellij.javascript.JSDebuggerSupportUtils
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Computable
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.util.ThreeState
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.openapi.util.Ref

internal class JavaScriptDebuggerViewSupportComputeInlineDebuggerDataInlinedLetLambda1<T>(
  private val element: PsiElement,
  private val virtualFile: VirtualFile,
  private val document: Ref<Document>,
  private val navigatableVariable: NavigatableVariableBackedPsiElement,
  private val callback: XInlineDebuggerDataCallback,
  private val status: Ref<ThreeState>
) : Computable<T> {
    override fun compute(): T? {
        val targetElement = if (element is PsiPolyVariantReference) JSDebuggerSupportUtils.resolve(element) else element
        return run {
            val usages: Collection<*>?
            if (targetElement == null) {
                callback.computed(XDebuggerUtil.getInstance().createPositionByElement(element))
                status.set(ThreeState.YES)
                usages = null
            } else {
                usages = IdentifierHighlighterPass.getUsages(
                    targetElement,
                    element.containingFile, true
                )
                if (!usages.isEmpty()) {
                    val dd = FileDocumentManager.getInstance().getDocument(virtualFile)
                    if (dd == null) {
                        // This return leaves compute itself, not just the run block, so the caller
                        // sees null and falls back to the shared status.
                        return null
                    } else {
                        document.set(dd)
                    }
                }
            }
            usages
        } as? T
        }
        }
