package com.jetbrains.rdserver.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.awt.Component
import java.awt.Rectangle
import java.util.concurrent.ConcurrentHashMap

/**
 * Host side of components shown on a client: while an action triggered from the client runs,
 * the component is known to sit at the client's screen bounds (so popups open next to it there).
 */
@Service(Service.Level.APP)
class BackendClientComponentHost {
  private val screenBounds = ConcurrentHashMap<Component, Rectangle>()

  /** Runs [action] with [component] placed at [bounds] on the client's screen; without bounds it just runs. */
  fun withScreenBounds(component: Component, bounds: Rectangle?, action: () -> Unit) {
    if (bounds == null) {
      action()
      return
    }
    val previous = screenBounds.put(component, bounds)
    try {
      action()
    }
    finally {
      if (previous == null) screenBounds.remove(component) else screenBounds[component] = previous
    }
  }

  /** The client's screen bounds of [component] while an action from the client runs, else null. */
  fun getScreenBounds(component: Component): Rectangle? = screenBounds[component]

  companion object {
    @JvmStatic
    fun getInstance(): BackendClientComponentHost = service()
  }
}
