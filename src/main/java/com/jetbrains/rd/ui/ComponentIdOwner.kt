package com.jetbrains.rd.ui

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.jetbrains.ide.model.uiautomation.ComponentId
import java.awt.Component

/** A component that knows the id under which the other side names it. */
interface ComponentIdOwner {
  val componentId: ComponentId?

  companion object {
    /** The id of the nearest component owning one, from the context component of [dataContext] up its parents. */
    fun createComponentId(dataContext: DataContext): ComponentId? {
      var component: Component? = PlatformDataKeys.CONTEXT_COMPONENT.getData(dataContext)
      while (component != null) {
        (component as? ComponentIdOwner)?.componentId?.let { return it }
        component = component.parent
      }
      return null
    }
  }
}
