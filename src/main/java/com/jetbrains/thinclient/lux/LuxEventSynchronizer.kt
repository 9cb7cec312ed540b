package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Sends UI events to the backend; registered listeners see every event that is sent. */
class LuxEventSynchronizer {
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(listener: LuxEventListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: LuxEventListener) {
    listeners.remove(listener)
  }

  fun eventSent(event: LxEvent) {
    for (listener in listeners) listener.eventSent(event)
  }
}
