/*
 * Deferred action that applies the captured theme info to the host by passing it to the handler's
 * setHostTheme when run.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlThemeInfo

internal class UnattendedHostRemoteControlHandlerThemeLambda : () -> Unit {
  private val handler: UnattendedHostRemoteControlHandler
  private val themeInfo: RemoteControlThemeInfo
  
  constructor(handler: UnattendedHostRemoteControlHandler, themeInfo: RemoteControlThemeInfo) {
    this.handler = handler
    this.themeInfo = themeInfo
  }
  
   override fun invoke() {
    handler.setHostTheme(themeInfo)
}
}
