/*
 * Mirrors a project's build and sync view events to a remote client session through the protocol
 * model, and opens the editor locations that the client requests. The constructor schedules the
 * binding on the UI thread. The binding adds one listener for each view manager and a navigation
 * handler, and all of them are scoped to the service lifetime.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.AbstractViewManager
import com.intellij.build.BuildViewManager
import com.intellij.build.SyncViewManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.vfs.VfsUtil
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.getThinClientBuildModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rdserver.core.getProtocolModel
import java.io.File

class BuildHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // The binding runs asynchronously, so no listeners are registered yet when the constructor
    // returns.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    // The controller session already has the build views locally
    if (session.isController) return
    val buildModel = session.getProtocolModel().getThinClientBuildModel()

    syncToModel<BuildViewManager>(session, serviceLifetime, buildModel.buildEvent)
    syncToModel<SyncViewManager>(session, serviceLifetime, buildModel.syncEvent)

    buildModel.navigate.advise(serviceLifetime) {
      // A path that does not resolve to a virtual file is ignored, and the true argument allows a
      // refresh before the lookup.
      val virtualFile = VfsUtil.findFileByIoFile(File(it.position.filePath), true) ?: return@advise
      OpenFileDescriptor(session.project, virtualFile, it.position.line, it.position.column).navigate(it.requestFocus)
    }
  }

  private inline fun <reified T : AbstractViewManager> syncToModel(session: ClientProjectSession,
                                                                   lifetime: Lifetime,
                                                                   signal: IAsyncSignal<BuildEventModel>) {
    // A missing view manager service throws instead of being skipped.
    val buildViewManager = session.project.getService(T::class.java)
                           ?: throw serviceNotFoundError(session.project, T::class.java)
    // The nested disposable removes the listener when the lifetime ends.
    buildViewManager.addListener(BuildHostSyncToModelClosure(buildViewManager, session, signal, lifetime), lifetime.createNestedDisposable())
  }
}
