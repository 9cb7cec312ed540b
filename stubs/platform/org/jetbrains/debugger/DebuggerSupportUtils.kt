// Stand-in for the debugger library: helpers of language debugger support.
package org.jetbrains.debugger

import com.intellij.psi.PsiElement
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition

object DebuggerSupportUtils {
  /** The position of the element's navigation element. */
  @JvmStatic
  fun calcSourcePosition(element: PsiElement?): XSourcePosition? =
    element?.let { XDebuggerUtil.getInstance().createPositionByElement(it.navigationElement) }
}
