package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget

// Keeps the client's widgets in step with the host's status bar: added, updated and removed by id.
internal class BackendStatusBarHostListenerClosure1x1(private val host: BackendStatusBarHost, private val statusBar: StatusBar) : StatusBarListener {
    override fun widgetAdded(widget: StatusBarWidget, anchor: String?) {
        val component = host.getWidgetComponent(widget, statusBar) ?: return
        val model = host.toProtocol(widget, anchor ?: "", component) ?: return
        host.statusBarModel.id2Widgets[widget.ID()] = model
    }

    override fun widgetUpdated(widget: StatusBarWidget) {
        host.updateWidget(widget.ID(), widget)
    }

    override fun widgetRemoved(id: String) {
        host.statusBarModel.id2Widgets.remove(id)
    }
}
