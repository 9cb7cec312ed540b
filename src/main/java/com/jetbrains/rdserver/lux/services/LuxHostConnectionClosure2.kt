/*
 * Lets the connection pump modal events if that is enabled, then binds the host main window to the
 * controller's connection whenever the model's showMainWindow value becomes true, and unbinds it
 * otherwise.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import kotlinx.coroutines.CoroutineScope

internal class LuxHostConnectionClosure2(private val connection: LuxHostConnection) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fun IllegalStateException.unwrap(): IllegalStateException = this
    fun RuntimeException.unwrap(): RuntimeException = this

    if (LuxHostService.isPumpingEnabled()) {
      try {
        // The permission is scoped to the connection's lifetime, so it ends when the connection
        // does.
        PermittedModalityProtocolEntities.getInstance().allowAnyModalityPumpingUnder(connection.lifetime, connection.model)
      }
      catch (e: IllegalStateException) {
        throw e.unwrap()
      }
    }

    connection.model.showMainWindow.advise(connection.lifetime) { showMainWindow ->
      val bindingEnabled = LuxHostService.isBindingEnabled()
      if (!bindingEnabled) return@advise
      val mainWindowAdapter = connection.hostService.mainWindow ?: return@advise

      if (showMainWindow) {
        // first() throws NoSuchElementException if there is no controller session.
        val controller = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).first()
        val instance = LuxHostConnection.getInstance(controller)

        try {
          mainWindowAdapter.bindTo(instance)

          if (bindingEnabled) return@advise
        } catch (e: RuntimeException) {
          throw e.unwrap()
        }
      }

      try {
        // Reached when showMainWindow is false.
        mainWindowAdapter.unbind()
      } catch (e: RuntimeException) {
        throw e.unwrap()
      }
    }
  }
}
