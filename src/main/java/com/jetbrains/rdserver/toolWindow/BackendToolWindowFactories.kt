package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The factory of the tool window [id] registered in plugin.xml, or null when none is. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.toolWindowFactory

/** The extractor that makes the client's view of the tool window [id], or null when none applies. */
internal fun findViewModelExtractor(id: String, clientSession: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id) }
