package com.jetbrains.rd.ui

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.ComponentId
import java.awt.Component

/**
 * Finds the Swing component that a component id of kind [TComponentId] names, in a client session. Registered for
 * the id class under `com.intellij.rd.ui.componentIdProvider` (attribute forClass).
 */
interface ComponentIdProvider<TComponentId : ComponentId> {
  fun tryGetComponent(componentId: ComponentId, session: ClientAppSession, parentComponent: Component?): Component?
}
