package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UISettings
import com.intellij.ide.ui.UITheme
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.keymap.ex.KeymapManagerEx
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.RemoteControlKeymap
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteControlThemeInfo
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.guest.GuestDecision

/**
 * What the controlling client of an unattended host may do to the host itself: shut it down or restart it (at once or
 * after a delay in milliseconds), and have the host follow its theme and keymap while it is connected.
 */
class UnattendedHostRemoteControlHandler(val session: ClientAppSession) {
  fun createControlModel(protocol: IProtocol, lifetime: Lifetime): CodeWithMeUnattendedHostControlModel {
    val model = protocol.codeWithMeUnattendedHostControlModel
    model.backendShouldShutdown.advise(lifetime, UnattendedHostRemoteControlHandlerCreateControlModelLambda(lifetime))
    model.backendShouldRestart.advise(lifetime) { delayMillis ->
      lifetime.launch(action = UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(delayMillis))
    }
    val remoteControl = RemoteControlSession()
    remoteControl.setHostTheme.advise(lifetime) { UnattendedHostRemoteControlHandlerThemeLambda(this, it).invoke() }
    remoteControl.setHostKeymap.advise(lifetime) { setHostKeymap(it, lifetime) }
    model.session.set(remoteControl)
    return model
  }

  fun setHostTheme(themeInfo: RemoteControlThemeInfo) {
    logger.info("The controller asks for a ${if (themeInfo.isDark) "dark" else "light"} theme")
    val laf = UnattendedHostRemoteControlHandlerSetHostThemeLafClosure(UITheme(null, themeInfo.isDark), EditorColorsManager.getInstance().globalScheme)
    UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure12x1x1(laf, UISettings.getInstance().uiDensity).invoke()
  }

  /** A guest asks to join the host: the host's user decides. */
  fun shouldAcceptGuest(guestName: String): GuestDecision = UnattendedHostRemoteControlHandlerShouldAcceptGuestClosure(
    Messages.showOkCancelDialog("Let $guestName join?", "Guest", "Accept", "Decline", Messages.getQuestionIcon()) == Messages.OK)

  /** The controller's keymap is the host's while the controller is connected; it is dropped when it leaves. */
  fun setHostKeymap(keymap: RemoteControlKeymap, lifetime: Lifetime) {
    val manager = KeymapManagerEx.getInstanceEx()
    val newMap = RemoteKeymapImpl(keymap.name, keymap.shortcuts)
    manager.schemeManager.addScheme(newMap)
    manager.activeKeymap = newMap
    lifetime.onTermination(UnattendedHostRemoteControlHandlerConvertKeymapsLambda(manager, newMap, keymap))
  }

  companion object {
    val logger: Logger = Logger.getInstance(UnattendedHostRemoteControlHandler::class.java)
  }
}
