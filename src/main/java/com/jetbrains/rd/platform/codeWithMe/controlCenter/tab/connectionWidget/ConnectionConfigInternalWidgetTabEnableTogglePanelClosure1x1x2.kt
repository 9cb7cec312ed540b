package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime

/** Beside the enable checkbox: the wires' traffic as text, kept up to date while the widget lives. */
internal class ConnectionConfigInternalWidgetTabEnableTogglePanelClosure1x1x2(private val owner: ConnectionConfigInternalWidgetTab, private val lifetime: Lifetime) : () -> BeControl {

  override fun invoke(): BeControl = label(owner.model.transportSpeedStateProperty, lifetime)

}
