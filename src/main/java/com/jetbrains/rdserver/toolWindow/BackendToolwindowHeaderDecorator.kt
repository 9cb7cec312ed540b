package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator

/** The panel around a client's copy of [toolWindow]: it holds the tool window's component. */
internal class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecorator()
