package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

/** When the controlling client last did something on the host (typed in a terminal, moved a caret). */
@Service(Service.Level.APP)
class UnattendedHostActivityTracker {
  @Volatile
  var lastControllerActivity: Long = 0L
    private set

  fun controllerActivity() {
    lastControllerActivity = System.currentTimeMillis()
  }

  companion object {
    @JvmStatic
    fun getInstance(): UnattendedHostActivityTracker =
      ApplicationManager.getApplication().getService(UnattendedHostActivityTracker::class.java)
  }
}
