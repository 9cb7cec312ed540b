/*
 * Debugger variable tied to a PSI element through a smart pointer, so it can navigate there while
 * the element still resolves. Its source position gives only a file and a navigatable; line and
 * offset throw, so callers must navigate rather than read coordinates.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.xdebugger.XSourcePosition
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.VariableImpl

class NavigatableVariableBackedPsiElement(name: String, element: PsiElement, valueModifier: ValueModifier?) : VariableImpl(name, null, valueModifier), NavigatableVariable {
  /**
   * Only this pointer is stored, not the element itself.
   */
  val elementPointer: SmartPsiElementPointer<PsiElement> = SmartPointerManager.getInstance(element.project).createSmartPsiElementPointer(element)
  var unresolvedReferences: MutableList<SmartPsiElementPointer<JSReferenceExpression>>? = null

  override fun hasSourcePosition(): Boolean {
    // False once the pointer no longer resolves or the element isn't Navigatable.
    return navigatableElement != null
  }

  private val navigatableElement: Navigatable?
    get() = elementPointer.getElement() as? Navigatable

  override fun getSourcePosition(): XSourcePosition? {
    // The navigatable is captured once here, while the file is read from the pointer on each call.
    val navigatableElement = navigatableElement ?: return null
    return object : XSourcePosition {
      override fun getFile() = elementPointer.getVirtualFile()

      override fun getLine(): Int {
        throw IllegalStateException()
      }

      override fun getOffset(): Int {
        throw IllegalStateException()
      }

      override fun createNavigatable(project: Project): Navigatable {
        return navigatableElement
      }
    }
  }
}
