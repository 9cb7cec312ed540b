/*
 * Converts between IntelliJ shortcut sets and the keystroke strings carried by UI automation
 * models. Going out, keyboard shortcuts become first-keystroke strings, optionally tagged with an
 * action id. Coming in, strings are parsed with KeyStroke.getKeyStroke, or resolved through the
 * active keymap by action id. The resulting set can then be bound to a component so that pressing
 * it fires a listener's reaction.
 */
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.actionSystem.impl.ProxyShortcutSet
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.ide.model.uiautomation.BeActionListener
import com.jetbrains.ide.model.uiautomation.BeContextActionShortcut
import com.jetbrains.ide.model.uiautomation.BeEmptyData
import com.jetbrains.ide.model.uiautomation.BeShortcutListener

import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.SwingUtilities

/**
 * Only keyboard shortcuts count, and only their first keystroke, so the second stroke of a chord
 * is lost; blank strings are removed.
 */
fun ShortcutSet.getStringPresentation() =
    shortcuts.filterIsInstance<KeyboardShortcut>()
    .mapNotNull {
        val s = it.firstKeyStroke.toString()
        if (s.isEmpty()) null else s
    }

/**
 * The action id is present only for proxy sets, otherwise null, leaving the receiver to use the
 * strings.
 */
fun ShortcutSet.getContextActionShortcut() = BeContextActionShortcut((this as? ProxyShortcutSet)?.actionId, this.getStringPresentation())

/**
 * A null set registers nothing; otherwise every press within this component fires empty data on
 * the listener's reaction.
 */
fun JComponent.registerShortcuts(shortcuts: ShortcutSet?, actionListener: BeActionListener) {
    if (shortcuts != null) {
        val action = object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

            override fun actionPerformed(e: AnActionEvent) {
                actionListener.reaction.fire(BeEmptyData())
            }
            override fun displayTextInToolbar() = false
            // Update does nothing, so the presentation is left as it is.
            override fun update(e: AnActionEvent) { }
        }

        action.registerCustomShortcutSet(shortcuts, this)
    }
}

fun getShortcutSet(actionListener: BeShortcutListener, component: JComponent): ShortcutSet? =
    getShortcutSet(actionListener.shortcuts, component, actionListener.overrideDefault)

/**
 * Strings that fail to parse or are rejected are skipped, and an empty outcome becomes null rather
 * than an empty set.
 */
fun getShortcutSet(shortcutsPresentation: List<String>, component: JComponent, overrideDefault: Boolean): ShortcutSet? {
    val shortcuts = shortcutsPresentation.mapNotNull {
        getShortcut(it, component, overrideDefault)
    }
    return if (shortcuts.isEmpty())
        null
    else
        CustomShortcutSet(*shortcuts.toTypedArray())
}

fun getShortcut(shortcutTextPresentation: String, component: JComponent, overrideDefault: Boolean): KeyboardShortcut? {
    var keyStroke = KeyStroke.getKeyStroke(shortcutTextPresentation) ?: return null

    // Unless overriding, a keystroke already bound in any of the component's three UI input maps
    // is rejected, leaving that binding to the component.
    if (!overrideDefault) {
        if (SwingUtilities.getUIInputMap(
                component,
                JComponent.WHEN_IN_FOCUSED_WINDOW
            )?.get(keyStroke) != null
        )
            return null

        if (SwingUtilities.getUIInputMap(
                component,
                JComponent.WHEN_FOCUSED
            )?.get(keyStroke) != null
        )
            return null

        if (SwingUtilities.getUIInputMap(
                component,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
            )?.get(keyStroke) != null
        )
            return null
    }

    return KeyboardShortcut(keyStroke, null)
}

/**
 * With an action id, the active keymap's shortcuts are used, which may give an empty set rather
 * than null.
 */
fun getShortcutSet(actionShortcut: BeContextActionShortcut): ShortcutSet? {
    val actionShortcutLocalId = actionShortcut.shortcutActionId
    if (actionShortcutLocalId != null) {
        val shortcuts = KeymapManager.getInstance().activeKeymap.getShortcuts(actionShortcutLocalId)
        return CustomShortcutSet(*shortcuts)
    } else {
        val shortcuts = mutableListOf<KeyboardShortcut>()
        actionShortcut.shortcuts.forEach {
            // This return leaves the whole function, so a single unparsable string makes the
            // result null, unlike the list overload, which skips it.
            val keyStroke = KeyStroke.getKeyStroke(it) ?: return null
            shortcuts.add(KeyboardShortcut(keyStroke, null))
        }

        return if (shortcuts.isEmpty()) null else CustomShortcutSet(*shortcuts.toTypedArray())
    }
}
