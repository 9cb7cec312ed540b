package com.jetbrains.rdserver

import com.jetbrains.ide.model.BackgroundTask.BackgroundTaskModel

/** Shows a host task's progress to a client in the background task model the client has for it. */
class RdProgressIndicator(private val model: BackgroundTaskModel) {
  /** Applies [action] to the client's model of the task. */
  fun queueForEach(action: (BackgroundTaskModel) -> Unit) {
    synchronized(model) { action(model) }
  }
}
