package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import java.awt.event.MouseEvent

/**
 * Dispatches a client's event into the adapter's window, for that client; a mouse press is kept as the event later
 * mouse events of the same gesture refer to.
 */
internal class LuxComponentAdapterReceiveEventSendBackClosure(
  private val event: LxEvent,
  private val clientId: ClientId,
  private val adapter: LuxComponentAdapter
) : () -> Unit {
  override fun invoke() {
    val session = adapter.session ?: return
    ClientId.withClientId(clientId) {
      val awtEvent = UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, adapter.window, adapter.lastMousePressedEvent)
      if (awtEvent is MouseEvent && awtEvent.id == MouseEvent.MOUSE_PRESSED) {
        adapter.lastMousePressedEvent = awtEvent
      }
    }
  }
}
