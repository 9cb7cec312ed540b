package com.jetbrains.rdserver.gateway

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

/** The join links the host printed at its start: one for a web browser, one for the desktop client. */
@Service(Service.Level.APP)
class GatewayLinks {
  @Volatile
  var httpLink: String? = null
    private set
  @Volatile
  var gatewayLink: String? = null
    private set

  fun putLinks(httpLink: String, gatewayLink: String) {
    this.httpLink = httpLink
    this.gatewayLink = gatewayLink
  }

  companion object {
    @JvmStatic
    fun getInstance(): GatewayLinks = ApplicationManager.getApplication().getService(GatewayLinks::class.java)
  }
}
