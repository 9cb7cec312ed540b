/*
 * Keeps a content's display name and an optional string property in sync in both directions until
 * the lifetime ends. A supplier gates each copy. A content listener copies renames into the
 * property, and advising the property copies its values into the content.
 */
package com.jetbrains.rd.platform.util

import com.intellij.ui.content.Content
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import java.beans.PropertyChangeListener
import java.util.function.Supplier

fun Content.bindDisplayName(lifetime: Lifetime, property: IOptProperty<String>) {
    // A supplier that always returns true lets every change through in both directions.
    bindDisplayNameWithCondition(lifetime, property) { true }
}

fun Content.bindDisplayNameWithCondition(lifetime: Lifetime, property: IOptProperty<String>, sup: Supplier<Boolean>) {
    val listener = PropertyChangeListener { evt ->
        if (evt.propertyName == Content.PROP_DISPLAY_NAME) {
            if(sup.get())
                property.set(evt.newValue.toString())
        }
    }

    property.advise(lifetime) {
        if(sup.get())
            displayName = it
    }

    addPropertyChangeListener(listener)

    // Removing the listener on termination stops renames from reaching the property after the
    // lifetime ends.
    lifetime.onTermination {
        removePropertyChangeListener(listener)
    }
}
