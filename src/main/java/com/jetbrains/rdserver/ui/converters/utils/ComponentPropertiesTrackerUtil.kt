package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.Component
import java.beans.PropertyChangeListener

/** Keeps a converted model in step with properties of its Swing component. */
object ComponentPropertiesTrackerUtil {
  /** Calls [onChange] with the new value each time [component]'s property [propertyName] changes while [lifetime] lasts. */
  fun trackComponentNamedProperty(component: Component, propertyName: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  onChange: (Any?) -> Unit) {
    val listener = PropertyChangeListener { onChange(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(propertyName, listener) },
                            { component.removePropertyChangeListener(propertyName, listener) })
  }
}
