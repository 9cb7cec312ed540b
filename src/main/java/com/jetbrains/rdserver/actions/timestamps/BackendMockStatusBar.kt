package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget

/**
 * The status bar an action of a guest sees on the host: it belongs to [project] and shows [editor]; it has no
 * widgets of its own, as the guest draws its status bar itself.
 */
class BackendMockStatusBar(val project: Project, val editor: FileEditor?) : StatusBar {
  override fun getAllWidgets(): Collection<StatusBarWidget> = emptyList()

  override fun getWidgetAnchor(id: String): String? = null

  override fun addListener(listener: StatusBarListener, parentDisposable: Disposable) {}
}
