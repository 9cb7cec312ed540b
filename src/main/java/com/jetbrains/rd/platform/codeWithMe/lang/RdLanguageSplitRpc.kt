package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.PluginId

/** Asks the backend side how a split language plug-in's modules and extensions look there. */
@Service(Service.Level.APP)
class RdLanguageSplitRpc {
  /** The backend's modules info of the plug-in [backendPluginId]; fails when the backend has no such plug-in. */
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val id = PluginId.getId(backendPluginId)
    val descriptor = PluginManagerCore.getPlugin(id) ?: runningPlugin(id)
                     ?: throw IllegalArgumentException("No plug-in $backendPluginId on the backend")
    return RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE).collectModulesInfo(descriptor)
  }

  /** The running plug-in (the one the application was started with), when it has the id [id]. */
  private fun runningPlugin(id: PluginId): IdeaPluginDescriptor? {
    if (runCatching { PluginDescriptor.current().pluginId }.getOrNull() != id.idString) return null
    return object : IdeaPluginDescriptor {
      override fun getPluginId(): PluginId = id

      override fun isEnabled(): Boolean = true

      override fun getProductCode(): String? = null
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = ApplicationManager.getApplication().getService(RdLanguageSplitRpc::class.java)
  }
}
