// Stand-in for the IDE platform: a plug-in's change to the registered actions, made once the actions are loaded.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar
import com.intellij.openapi.extensions.ExtensionPointName

interface ActionConfigurationCustomizer {
  /** A customizer that changes the actions through the registrar only. */
  interface LightCustomizeStrategy {
    suspend fun customize(actionRegistrar: ActionRuntimeRegistrar)
  }

  companion object {
    @JvmField
    val EP: ExtensionPointName<ActionConfigurationCustomizer> = ExtensionPointName.create("com.intellij.actionConfigurationCustomizer")
  }
}
