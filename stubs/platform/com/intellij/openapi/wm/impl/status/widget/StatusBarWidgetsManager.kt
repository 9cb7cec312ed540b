// Stand-in for the IDE platform: a project's status bar widgets, set up from the registered widget factories
// (extension com.intellij.statusBarWidgetFactory, by id) when the manager is first requested.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager(private val project: Project) {
  private val widgetIds: Set<String> = PluginDescriptor.current().extensions["com.intellij.statusBarWidgetFactory"].orEmpty()
    .mapNotNull { it.attributes["id"] ?: it.attributes["implementation"] }
    .toCollection(LinkedHashSet())

  fun wasWidgetCreated(factoryId: String): Boolean = factoryId in widgetIds
}
