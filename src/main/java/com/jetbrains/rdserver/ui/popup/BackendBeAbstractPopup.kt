package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * A host popup shown to a client as a popup of the client's own; the client refers to it by [id]. It is known under
 * that id until cancelled.
 */
open class BackendBeAbstractPopup(private val session: ClientAppSession, private val content: JComponent) : JBPopup {
  val id: Int = lastId.incrementAndGet()

  @Volatile
  private var disposed = false

  init {
    popups[session.clientId to id] = this
  }

  override fun getContent(): JComponent = content

  override fun isDisposed(): Boolean = disposed

  override fun cancel() {
    disposed = true
    popups.remove(session.clientId to id, this)
  }

  override fun dispose() {
    cancel()
  }

  companion object {
    private val lastId = AtomicInteger()
    private val popups = ConcurrentHashMap<Pair<ClientId, Int>, BackendBeAbstractPopup>()

    /** The host window of the client's popup [id], or null when there is no such popup or it is not shown. */
    @JvmStatic
    fun getPopupWindow(id: Int, session: ClientAppSession): Window? =
      popups[session.clientId to id]?.let { SwingUtilities.getWindowAncestor(it.content) }
  }
}
