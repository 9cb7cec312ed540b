package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Adds values to the data context of an action a client invoked on the host, built from what the client sent with the
 * request (its session, the selection of its project view ...).
 */
interface BackendActionDataProvider {
  /** The provider of the added values, or null when [dataProvider] lacks what this one builds on. */
  fun create(dataProvider: DataProvider): DataProvider?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("com.jetbrains.codeWithMe.backendActionDataProvider")
  }
}
