/*
 * Swing helpers: a depth-first search for the first enabled, focusable input-like component, and a
 * reactive view of a component's isShowing kept current by hierarchy events.
 */
package com.jetbrains.rd.ui.bindable

import com.intellij.ide.KeyboardAwareFocusOwner
import com.intellij.ui.EditorTextField
import com.intellij.ui.table.JBTable
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.jetbrains.rd.swing.proxyProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import java.awt.Component
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * The search is pre-order: a parent is tested before its children, and children are tested in
 * container index order. A disabled container is still searched, so an enabled child inside it can
 * be returned, while children that are not JComponent are skipped.
 */
fun findFirstFocusableControl(component: JComponent?): JComponent? {
    if (component == null) return null
    return when {
        component.isEnabled && component.canBeFocused() -> {
            component
        }
        else -> {
            for (child in component.components.filterIsInstance<JComponent>()) {
                val childResult = findFirstFocusableControl(child)
                if (childResult != null) return childResult
            }
            null
        }
    }
}

// Only input-like components are taken as focus targets
private fun JComponent.canBeFocused(): Boolean {
    // Matching the type is not enough; the component must also report isFocusable.
    return when (this) {
        is EditorTextField,
        is JTextField,
        is JCheckBox,
        is JRadioButton,
        is JComboBox<*>,
        is TreeTable,
        is JBTable,
        is Tree,
        is JList<*>,
        is KeyboardAwareFocusOwner -> isFocusable
        else -> false
    }
}

/**
 * The property starts from the current isShowing value. The listener is attached only while the
 * lifetime is alive and is removed on termination. Only events with the SHOWING_CHANGED bit set
 * push a new value.
 */
fun Component.showingProperty(): IPropertyView<Boolean> = proxyProperty(isShowing) { lifetime, set ->
    val listener = HierarchyListener { event ->
        if ((event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) != 0L)
            set(isShowing)
    }

    lifetime.bracketIfAlive({
        addHierarchyListener(listener)
    }, {
        removeHierarchyListener(listener)
    })
}
