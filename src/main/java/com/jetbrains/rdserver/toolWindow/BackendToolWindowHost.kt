package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool windows of a project that one client may open. Each tool window registered in plugin.xml is offered to
 * the client unless its mode for the client disables it; its contents are made only when the client opens it.
 */
@Service
class BackendToolWindowHost(private val session: ClientProjectSession, private val cs: CoroutineScope) {
  private val lazyToolWindows = ConcurrentHashMap<String, ToolWindowEP>()

  /** The ids of the tool windows offered to the client. */
  val clientToolWindowIds: Set<String>
    get() = lazyToolWindows.keys.toSet()

  /** Offers the client every tool window plugin.xml registers. */
  fun registerFactories() {
    for (extension in ToolWindowEP.EP_NAME.extensionList) {
      cs.launch { BackendToolWindowHostRegisterFactoriesExtensionAddedClosure2x1(this@BackendToolWindowHost, extension).invoke(this) }
    }
  }

  /** Offers the client the tool window of [extension], unless its mode for the client disables it. */
  fun registerLazyClientToolWindow(extension: ToolWindowEP) {
    val id = extension.id ?: return
    if (BackendToolWindowModeProvider.getBackendToolWindowMode(id, session) == ToolWindowExtractorMode.DISABLE) return
    if (lazyToolWindows.putIfAbsent(id, extension) == null) {
      session.project.messageBus.syncPublisher(ToolWindowViewModelListener.TOPIC).toolWindowsChanged()
    }
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendToolWindowHost = session.getService(BackendToolWindowHost::class.java)
  }
}
