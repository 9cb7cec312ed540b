// Stand-in for the IDE platform: how the IDE's start and exit look, replaceable by an application service.
package com.intellij.platform.ide.core.customization

import com.intellij.openapi.components.serviceOrNull

open class IdeLifecycleUiCustomization {
  /** Whether exiting the IDE may first ask the user to confirm. */
  open val canShowExitConfirmation: Boolean
    get() = true

  companion object {
    /** The registered customization, or the plain one when none is registered. */
    @JvmStatic
    fun getInstance(): IdeLifecycleUiCustomization = serviceOrNull<IdeLifecycleUiCustomization>() ?: IdeLifecycleUiCustomization()
  }
}
