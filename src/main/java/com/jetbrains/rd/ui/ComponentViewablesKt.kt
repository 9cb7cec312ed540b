/*
 * Gives each JComponent a lazily created, cached viewable of its parent container, stored as a
 * client property so repeated reads share one instance and one change listener.
 */
package com.jetbrains.rd.ui

import com.intellij.openapi.util.Key
import com.intellij.ui.ComponentUtil
import com.jetbrains.rd.util.reactive.IViewable
import com.jetbrains.rd.util.reactive.Property
import java.awt.Container
import javax.swing.JComponent

private val PARENT_KEY: Key<IViewable<Container>> = Key.create("ComponentViewable.parent")

val JComponent.viewableParent: IViewable<Container> get() {
  ComponentUtil.getClientProperty(this, PARENT_KEY)?.let { return it }
  // Stored on first access, so the listener is added only once per component.
  return createParentViewable(this).also { ComponentUtil.putClientProperty(this, PARENT_KEY, it) }
}

// Follows the component's parent through "ancestor" property changes; the parent may be null.
@Suppress("UNCHECKED_CAST")
private fun createParentViewable(component: JComponent): IViewable<Container> {
  // Seeded with the current parent, so an already attached component is seen at once.
  return Property<Container?>(component.parent).also { property ->
    component.addPropertyChangeListener { event ->
      if (event.propertyName == "ancestor") {
        property.value = event.newValue as Container?
      }
    }
  } as IViewable<Container>
}
