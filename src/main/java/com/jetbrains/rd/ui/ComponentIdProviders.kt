/*
 * Resolves a component id back to a Swing component through providers registered under an
 * extension point and keyed by id class, and creates ids from a data context by delegating to
 * ComponentIdOwner. getComponentById wraps the nullable lookup and throws when no provider
 * answers.
 */
package com.jetbrains.rd.ui

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.ClassExtension
import com.jetbrains.ide.model.uiautomation.ComponentId
import java.awt.Component

object ComponentIdProviders : ClassExtension<ComponentIdProvider<*>>("com.intellij.rd.ui.componentIdProvider") {
  fun createComponentId(dataContext: DataContext): ComponentId? {
    return ComponentIdOwner.createComponentId(dataContext)
  }

  fun <TComponentId : ComponentId> tryGetComponentById(
    componentId: TComponentId,
    session: ClientAppSession,
    parentComponent: Component? = null
  ): Component? {
    // The first non-null result ends the search, so provider order decides which one wins when
    // providers overlap.
    forKey(componentId::class.java).forEach { provider ->
      provider.tryGetComponent(componentId, session, parentComponent)?.let { return it }
    }
    return null
  }

  fun <TComponentId : ComponentId> getComponentById(
    componentId: TComponentId,
    session: ClientAppSession,
    parentComponent: Component? = null
  ): Component {
    return tryGetComponentById(componentId, session, parentComponent) ?: error("No component for $componentId, session: $session")
  }
}
