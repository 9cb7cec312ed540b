/*
 * Completes a protocol task with documentation info and uses a placeholder when nothing was found.
 */
package com.jetbrains.rdserver.quickDoc

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo

/**
 * Завершает [result] полученным [QuickDocElementInfo], а при его отсутствии
 * подставляет "no documentation"-заглушку.
 */
internal class BackendEditorMouseHoverPopupHostGetQuickDocSessionClosure1x1x2(
  private val result: RdTask<QuickDocElementInfo>,
  private val host: BackendEditorMouseHoverPopupHost
) : (QuickDocElementInfo?) -> Unit {
  override fun invoke(it: QuickDocElementInfo?) {
    // For the placeholder, only the first field is filled, with the host's rich-text form of its
    // no-documentation text; the other two stay null.
    result.set(it ?: QuickDocElementInfo(host.getRichText(host.NO_DOCUMENTATION_TEXT), null, null))
  }
}
