/*
 * Holds a suspending block with a scope and context, launching it on request while exposing the
 * application's coroutine scope separately.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.P.A
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CoroutineLauncher internal constructor(
  private val scope: CoroutineScope,
  private val context: CoroutineContext,
  private val block: suspend CoroutineScope.() -> Unit,
) : A {
  override fun P(): CoroutineScope =
    (ApplicationManager.getApplication() as ComponentManagerEx).coroutineScope

  override fun P_3() {
    // Each call launches a new coroutine in the constructor scope, not the one P returns, so the
    // block follows that scope's cancellation.
    scope.launch(context) { block() }
  }
}
