/*
 * Smart step-into base that gathers function variants at a position by walking the PSI with
 * VariantsCollector.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.JSDebuggerBundle
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler
import org.jetbrains.debugger.PsiVisitors

abstract class JavaScriptSmartStepIntoHandler(protected val mySession: XDebugSession) : XSmartStepIntoHandler<FunctionStepIntoVariant>() {
  override fun getPopupTitle(position: XSourcePosition) = JSDebuggerBundle.message("popup.title.step.into.function")

  override fun computeSmartStepVariants(position: XSourcePosition): List<FunctionStepIntoVariant> {
    val visitor = VariantsCollector()
    PsiVisitors.visit(position, mySession.project, visitor)
    // A null variant list is turned into an empty one.
    return ContainerUtil.notNullize(visitor.variants)
  }
}
