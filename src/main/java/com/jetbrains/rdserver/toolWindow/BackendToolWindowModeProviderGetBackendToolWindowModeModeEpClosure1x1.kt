package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP

/** Picks the plugin.xml choice made for the tool window [id]. */
internal class BackendToolWindowModeProviderGetBackendToolWindowModeModeEpClosure1x1(private val id: String) : (ToolWindowExtractorEP) -> Boolean {
  override fun invoke(ep: ToolWindowExtractorEP): Boolean = ep.id == id
}
