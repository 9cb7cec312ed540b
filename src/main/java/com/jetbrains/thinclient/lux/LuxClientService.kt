package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.P.K.k.WireStatistics

/** The client's lux state shared by all lux panels: the wire statistics of the connection, when gathered. */
class LuxClientService {
  @Volatile
  var wireStats: WireStatistics? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
