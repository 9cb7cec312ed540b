// Stand-in for the IDE platform: the status bar implementation, holding widgets with their anchors and components.
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.CustomStatusBarWidget
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JLabel

open class IdeStatusBarImpl : StatusBar {
  private class Entry(val widget: StatusBarWidget, val anchor: String, val component: JComponent)

  private val widgets = LinkedHashMap<String, Entry>()
  private val listeners = CopyOnWriteArrayList<StatusBarListener>()

  /** Gives the editor the widgets describe (the selected one); none in a frame with no editors. */
  var editorProvider: () -> FileEditor? = { null }

  override fun getAllWidgets(): Collection<StatusBarWidget> = synchronized(widgets) { widgets.values.map { it.widget } }

  override fun getWidgetAnchor(id: String): String? = synchronized(widgets) { widgets[id]?.anchor }

  override fun addListener(listener: StatusBarListener, parentDisposable: Disposable) {
    listeners += listener
    Disposer.register(parentDisposable) { listeners -= listener }
  }

  /** The component showing the widget: its own for a custom widget, a label otherwise. */
  fun getWidgetComponent(id: String): JComponent? = synchronized(widgets) { widgets[id]?.component }

  fun addWidget(widget: StatusBarWidget, anchor: String) {
    val component = (widget as? CustomStatusBarWidget)?.component ?: JLabel()
    synchronized(widgets) { widgets[widget.ID()] = Entry(widget, anchor, component) }
    listeners.forEach { it.widgetAdded(widget, anchor) }
  }

  fun updateWidget(id: String) {
    val widget = synchronized(widgets) { widgets[id]?.widget } ?: return
    listeners.forEach { it.widgetUpdated(widget) }
  }

  fun removeWidget(id: String) {
    val removed = synchronized(widgets) { widgets.remove(id) } ?: return
    listeners.forEach { it.widgetRemoved(id) }
    Disposer.dispose(removed.widget)
  }
}
