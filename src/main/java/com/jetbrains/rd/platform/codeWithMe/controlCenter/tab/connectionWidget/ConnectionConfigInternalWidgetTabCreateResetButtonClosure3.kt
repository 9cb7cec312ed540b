/*
 * Shows or hides the reset link for each duration entry passed in: visible when its value is empty
 * or when the owner tab's requireReset() is true, hidden otherwise.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationEntry
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility

internal class ConnectionConfigInternalWidgetTabCreateResetButtonClosure3(private val resetLink: BeLink, private val owner: ConnectionConfigInternalWidgetTab) : (ConnectionConfigDurationEntry) -> Unit {

  override fun invoke(durationEntry: ConnectionConfigDurationEntry) {
    // Only a non-empty value combined with requireReset() returning false hides the link.
    resetLink.setVisibility(durationEntry.value.isEmpty() || owner.requireReset())
  }

}
