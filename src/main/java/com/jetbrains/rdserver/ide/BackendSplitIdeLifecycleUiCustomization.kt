/*
 * Reports whether an exit confirmation may be shown, based on the host mode and a shared
 * timestamps array.
 */
package com.jetbrains.rdserver.ide

import com.intellij.idea.AppMode
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import com.jetbrains.rdserver.actions.ActionTimestamp

class BackendSplitIdeLifecycleUiCustomization : IdeLifecycleUiCustomization() {
  /**
   * This is an exclusive-or: on a remote dev host it is true only while timestamps is null, and
   * elsewhere only while it is set.
   */
  override val canShowExitConfirmation: Boolean
    get() = AppMode.isRemoteDevHost() != (timestamps != null)

  companion object {
    @JvmStatic
    var timestamps: Array<ActionTimestamp<*>?>? = null

    init {
      if (timestamps == null) {
        timestamps = arrayOfNulls(2)
      }
    }
  }
}
