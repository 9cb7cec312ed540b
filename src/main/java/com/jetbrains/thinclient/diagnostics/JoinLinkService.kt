package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

/** The join link this client was started with, once it is known. */
@Service(Service.Level.APP)
class JoinLinkService {
  @Volatile
  private var remoteUrl: String? = null

  fun getRemoteUrl(): String? = remoteUrl

  fun setRemoteUrl(url: String?) {
    remoteUrl = url
  }

  companion object {
    /** The service; null when no application runs. */
    @JvmStatic
    fun getInstance(): JoinLinkService? = ApplicationManager.getApplication()?.getService(JoinLinkService::class.java)
  }
}
