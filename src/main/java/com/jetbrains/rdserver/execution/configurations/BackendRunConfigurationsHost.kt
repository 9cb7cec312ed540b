package com.jetbrains.rdserver.execution.configurations

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service

/** The host's run configurations for one client: the client's pin and unpin of a configuration reach the host's list. */
@Service(Service.Level.PROJECT)
class BackendRunConfigurationsHost(val session: ClientProjectSession) {
  /** The action a client's pin toggle of the configuration with this id runs. */
  fun pinToggle(uniqueId: String): () -> Unit = RunConfigurationPinToggle(this, uniqueId)

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendRunConfigurationsHost = session.getService(BackendRunConfigurationsHost::class.java)
  }
}
