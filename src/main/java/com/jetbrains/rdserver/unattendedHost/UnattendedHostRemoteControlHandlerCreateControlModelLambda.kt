/*
 * Callback that shuts the application down; its argument is a delay in milliseconds before the
 * exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

internal class UnattendedHostRemoteControlHandlerCreateControlModelLambda : (Int) -> Unit {
  private val lifetime: Lifetime
  
  constructor(lifetime: Lifetime) {
    this.lifetime = lifetime
  }
  
   // Exits the application at once, or on the EDT after the given number of milliseconds when non-zero
   override fun invoke(it: Int) {
    // The delayed path runs as a coroutine bound to the captured lifetime, so ending that lifetime
    // before the delay elapses cancels the exit. Any modality lets it run while a modal dialog is
    // open. For example, 500 waits 500 ms and then exits, while 0 exits synchronously on the
    // calling thread.
    if (it != 0) lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { delay(it.toDuration(DurationUnit.MILLISECONDS)); ApplicationManager.getApplication().exit() } else ApplicationManager.getApplication().exit()
}
}
