package com.jetbrains.rdserver.vcs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.LocalChangesModel
import com.jetbrains.rd.ide.model.LocalChangesWindowModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's local changes as one client sees them: the client's local changes windows, each with its tree of changes,
 * and the diff of a change that the client asks for in a window.
 */
@Service(Service.Level.PROJECT)
class BackendLocalChangesHost(val session: ClientProjectSession) : LifetimedService() {
  val model = LocalChangesModel()

  /** What opens the diff of a change, for each window shown on the client. */
  val handlers = ConcurrentHashMap<Int, (Int) -> RemoteDiffViewer>()

  init {
    @Suppress("UNCHECKED_CAST")
    serviceLifetime.launch(action = BindWithModelCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
  }

  internal fun bindWithModel() {
    model.windows.adviseAddRemove(serviceLifetime) { kind, _, window ->
      if (kind == AddRemove.Add) bindWindow(window) else WindowRemovalAction(this, window).invoke()
    }
    model.isAvailable.set(true)
  }

  private fun bindWindow(window: LocalChangesWindowModel) {
    val handler: (Int) -> RemoteDiffViewer = { changeId -> RemoteDiffViewer.open(window.windowId, changeId) }
    handlers[window.windowId] = handler
    window.showDiff.set { changeId -> handler(changeId); Unit }
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendLocalChangesHost = session.getService(BackendLocalChangesHost::class.java)
  }
}
