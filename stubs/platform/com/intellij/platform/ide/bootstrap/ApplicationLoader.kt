// Stand-in for the IDE platform: finds the starter registered in plugin.xml under a command name.
package com.intellij.platform.ide.bootstrap

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.components.ServiceContainer

object ApplicationLoader {
  const val STARTER_EP: String = "com.intellij.appStarter"

  fun findStarter(key: String): ApplicationStarter? {
    val descriptor = PluginDescriptor.current()
    val ext = descriptor.extensions[STARTER_EP].orEmpty().firstOrNull { it.attributes["id"] == key } ?: return null
    val cl = Class.forName(ext.attributes.getValue("implementation"), true, descriptor.classLoader)
    return ServiceContainer.instantiate(ApplicationManager.getApplication(), cl) as ApplicationStarter
  }
}

fun getCommandNameFromExtension(starter: ApplicationStarter): String? =
  PluginDescriptor.current().extensions[ApplicationLoader.STARTER_EP].orEmpty()
    .firstOrNull { it.attributes["implementation"] == starter.javaClass.name }?.attributes?.get("id")
