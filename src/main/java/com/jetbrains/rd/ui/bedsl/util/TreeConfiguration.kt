package com.jetbrains.rd.ui.bedsl.util

import com.jetbrains.ide.model.uiautomation.BeBackendContextMenu
import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeTreeConfiguration
import com.jetbrains.ide.model.uiautomation.BeTreeSelection

/** How a tree or table built by the DSL looks: its columns and settings; [beConfiguration] is the model sent to the client. */
data class TreeConfiguration(
  val settings: TreeSettings = TreeSettings(),
  val columnElements: List<BeColumnDefinition> = emptyList()
) {
  val beConfiguration: BeTreeConfiguration
    get() = BeTreeConfiguration(columnElements, settings.selection, settings.showAsList, settings.hasHeader,
                                visibleRowsCount = settings.visibleRowsCount, showBorders = settings.showBorders,
                                backendContextMenu = settings.backendContextMenu)
}

/** Settings of a [TreeConfiguration]; [emptyText] is shown while the tree has no lines. */
data class TreeSettings(
  var showAsList: Boolean = false,
  var hasHeader: Boolean = true,
  var selection: BeTreeSelection = BeTreeSelection.Single,
  var visibleRowsCount: Int = 0,
  var showBorders: BeShowBorders = BeShowBorders.All,
  var emptyText: String? = null,
  var backendContextMenu: BeBackendContextMenu? = null
)
