package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

/** Turns a Swing component of one kind into the model the client shows, kept in step while [lifetime] lasts. */
fun interface RdConverter<in T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl

  companion object {
    private val converters = ConcurrentHashMap<Class<*>, RdConverter<*>>()

    /** Converts components of [componentClass] and its subclasses that have no converter of their own. */
    fun <T : Component> register(componentClass: Class<T>, converter: RdConverter<T>) {
      converters[componentClass] = converter
    }

    /** The converter of the component's class or of its nearest superclass that has one. */
    @Suppress("UNCHECKED_CAST")
    fun find(component: Component): RdConverter<Component>? {
      var type: Class<*>? = component.javaClass
      while (type != null) {
        converters[type]?.let { return it as RdConverter<Component> }
        type = type.superclass
      }
      return null
    }
  }
}
