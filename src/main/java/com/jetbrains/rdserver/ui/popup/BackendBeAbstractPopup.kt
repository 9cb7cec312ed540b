package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * A host popup shown to a client as a popup of the client's own; the client refers to it by [id]. It is known under
 * that id until cancelled. A popup made from a builder's [BePopupSettings] tells their listeners when it closes and,
 * when it was closed with OK, runs its content's final runnable.
 */
open class BackendBeAbstractPopup(private val session: ClientAppSession, private val content: JComponent) : JBPopup {
  val id: Int = lastId.incrementAndGet()

  @Volatile
  private var disposed = false
  private var settings: BePopupSettings? = null
  private var contentProvider: BePopupContentProvider? = null
  private val listeners = mutableListOf<JBPopupListener>()

  internal constructor(settings: BePopupSettings, provider: BeListPopupContentProvider) : this(settings.session, provider.component) {
    this.settings = settings
    contentProvider = provider
    listeners.addAll(settings.popupListeners)
  }

  /** Shows [provider]'s content in this popup. */
  internal fun setPopupContentProvider(provider: BePopupContentProvider) {
    contentProvider = provider
  }

  override fun addListener(listener: JBPopupListener) {
    listeners.add(listener)
  }

  init {
    popups[session.clientId to id] = this
  }

  override fun getContent(): JComponent = content

  override fun isDisposed(): Boolean = disposed

  override fun cancel() {
    if (disposed) return
    disposed = true
    popups.remove(session.clientId to id, this)
    if (settings?.ok == true) contentProvider?.finalRunnable?.run()
    listeners.forEach { it.onClosed(LightweightWindowEvent(this)) }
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
