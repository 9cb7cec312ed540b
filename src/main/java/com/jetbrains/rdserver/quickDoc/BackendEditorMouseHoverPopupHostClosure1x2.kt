package com.jetbrains.rdserver.quickDoc

import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.SessionRequest

/**
 * Handler of calcHoverTooltip: the tooltip at the request's editor offset.
 */
internal class BackendEditorMouseHoverPopupHostClosure1x2(
  private val host: BackendEditorMouseHoverPopupHost,
) : (SessionRequest) -> HoverTooltip? {
  override fun invoke(request: SessionRequest): HoverTooltip? = host.calcHoverTooltip(request)
}
