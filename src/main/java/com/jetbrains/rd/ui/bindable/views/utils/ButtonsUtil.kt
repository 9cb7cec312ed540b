/*
 * Connects model-side button descriptions to IntelliJ actions and Swing components, covering
 * icons, shortcuts, tooltips, action text, enabled state and mouse tracking. For a
 * BePredefinedBehaviorButton, its BeCommonBehavior supplies the icon, shortcut and tooltip, which
 * take precedence over what the model content carries. The tooltip helper relies on the shortcut
 * lookup. The two prepareActionWithUpdate overloads subscribe to model properties for a lifetime
 * and rerun an update on each change; updateActionEvent and update(Action) copy the current state
 * into an action presentation or a Swing Action. addMouseListener writes hover state and the
 * clicked component's screen bounds back to the model before firing the click.
 */
package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.text.TextWithMnemonic
import com.intellij.ui.CommonActionsPanel
import com.intellij.ui.UIBundle
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractButton
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.screenPositionModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toModel
import java.awt.Component
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Action
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JRootPane
import javax.swing.KeyStroke

/**
 * Does nothing unless the button is a BePredefinedBehaviorButton whose behavior has a shortcut and
 * an action is given; the registration is tied to a nested disposable, so it is dropped when the
 * lifetime ends.
 */
fun BeButton.tryAddCustomShortCut(
  action: AnAction?,
  rootPane: JRootPane?,
  container: JComponent,
  lifetime: Lifetime
) {
  if (this is BePredefinedBehaviorButton) {
    val shortcutSet: ShortcutSet = predefinedBehavior.getCustomShortCut() ?: return
    // For TABLE_ADD inside a dialog, the shortcut is registered on the root pane so it works
    // anywhere in the dialog; every other case is scoped to the container.
    val holder: JComponent =
      if (rootPane != null && predefinedBehavior == BeCommonBehavior.TABLE_ADD && UIUtil.isDialogRootPane(rootPane)) rootPane // available only in dialog
      else container

    action?.registerCustomShortcutSet(shortcutSet, holder, lifetime.createNestedDisposable())
  }
}

/**
 * A null result means there is no override, and tryGetPredefinedIcon then keeps the icon from the
 * model content.
 */
fun BeCommonBehavior.getCustomIcon(): Icon? {
    return when (this) {
        BeCommonBehavior.TABLE_ADD -> AllIcons.General.Add
        BeCommonBehavior.TABLE_DELETE -> AllIcons.General.Remove
        BeCommonBehavior.TABLE_MOVE_UP -> AllIcons.Actions.MoveUp
        BeCommonBehavior.TABLE_MOVE_DOWN -> AllIcons.Actions.MoveDown
        BeCommonBehavior.TABLE_EDIT -> AllIcons.Actions.Edit
        BeCommonBehavior.TABLE_DUPLICATE -> AllIcons.Actions.Copy
        BeCommonBehavior.DIALOG_ACCEPT_BUTTON -> null
        BeCommonBehavior.DIALOG_CANCEL_BUTTON -> null
        BeCommonBehavior.DIALOG_HELP -> null
        BeCommonBehavior.OPEN_FILE_DIALOG -> AllIcons.General.OpenDisk
        BeCommonBehavior.RESET_VALUE -> AllIcons.General.Reset
        BeCommonBehavior.GEAR -> AllIcons.General.GearPlain
        BeCommonBehavior.NONE -> null
        BeCommonBehavior.SEARCH -> AllIcons.Actions.Search
        BeCommonBehavior.INFO -> AllIcons.General.Information
        BeCommonBehavior.QUESTION -> AllIcons.General.ContextHelp
        else -> null
    }
}

/**
 * A null result means no shortcut gets registered and getCustomTooltip appends no suffix.
 */
fun BeCommonBehavior.getCustomShortCut(): ShortcutSet? {
    return when (this) {
        BeCommonBehavior.TABLE_ADD -> CommonActionsPanel.getCommonShortcut(CommonActionsPanel.Buttons.ADD)
        BeCommonBehavior.TABLE_DELETE -> CommonActionsPanel.getCommonShortcut(CommonActionsPanel.Buttons.REMOVE)
        BeCommonBehavior.TABLE_MOVE_UP -> CommonActionsPanel.getCommonShortcut(CommonActionsPanel.Buttons.UP)
        BeCommonBehavior.TABLE_MOVE_DOWN -> CommonActionsPanel.getCommonShortcut(CommonActionsPanel.Buttons.DOWN)
        BeCommonBehavior.TABLE_EDIT -> CommonActionsPanel.getCommonShortcut(CommonActionsPanel.Buttons.EDIT)
        BeCommonBehavior.TABLE_DUPLICATE -> CommonShortcuts.getCopy()
        BeCommonBehavior.DIALOG_ACCEPT_BUTTON -> CommonShortcuts.ENTER
        BeCommonBehavior.DIALOG_CANCEL_BUTTON -> CommonShortcuts.ESCAPE
        BeCommonBehavior.OPEN_FILE_DIALOG -> CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK))
        BeCommonBehavior.SEARCH -> CommonShortcuts.getFind()
        BeCommonBehavior.DOWN -> PredefinedBehaviorCommonShortcuts.DOWN
        BeCommonBehavior.UP -> PredefinedBehaviorCommonShortcuts.UP
        else -> null
    }
}

fun BeCommonBehavior.getCustomTooltip(): String? {
    // The suffix is built for every behavior that has a shortcut, although only OPEN_FILE_DIALOG
    // uses it; for Shift+Enter this produces the browse tooltip text followed by " (" + shortcut
    // text + ")".
    val shortcuts = getCustomShortCut()?.let { shortcutSet ->
        val keyStrokes = KeymapUtil.getShortcutsText(shortcutSet.shortcuts);
        " ($keyStrokes)"
    } ?: ""
    // Every other behavior returns null, so tryGetTooltip falls back to the model's tooltip.
    return when (this) {
        BeCommonBehavior.OPEN_FILE_DIALOG -> "${UIBundle.message("component.with.browse.button.browse.button.tooltip.text")}$shortcuts"
        else -> null
    }
}

/**
 * Runs the caller's update on any change to the content icon, content text, either tooltip or the
 * enabled flag, for as long as the lifetime lasts.
 */
fun BeAbstractButton.prepareActionWithUpdate(lifetime: Lifetime, update: () -> Unit) {
    val content = content
    content.icon.advise(lifetime) {
        update()
    }
    tooltip.advise(lifetime) {
        update()
    }
    content.onTextChanged(lifetime) { _, _ ->
        update()
    }

    content.tooltip.advise(lifetime) {
        update()
    }
    enabled.advise(lifetime) {
        update()
    }
}

/**
 * Watches fewer properties than the other overload because update(Action) only copies the enabled
 * state and the label text.
 */
fun BeAbstractButton.prepareActionWithUpdate(lifetime: Lifetime, action: Action) {
    val content = content
    content.icon.advise(lifetime) {
        update(action)
    }
    content.onTextChanged(lifetime) { _, _ ->
        update(action)
    }

    enabled.advise(lifetime) {
        update(action)
    }
}

fun BeAbstractButton.tryGetPredefinedIcon(): Icon? {
    var icon = content.icon.value?.fromModel()
    if (this is BePredefinedBehaviorButton) {
        // The behavior's icon wins; the content icon is used only when the behavior defines none.
        icon = predefinedBehavior.getCustomIcon() ?: icon
    }

    return icon
}

fun BeAbstractButton.tryGetTooltip(): String? {
    // The content tooltip is preferred over the button tooltip, and empty strings count as absent,
    // so an empty content tooltip falls through to the button's tooltip.
    val mainTooltip = content.tooltip.value?.takeIf { it.isNotEmpty() } ?: tooltip.value?.takeIf { it.isNotEmpty() }
    if (this is BePredefinedBehaviorButton) {
        return predefinedBehavior.getCustomTooltip() ?: mainTooltip
    }

    return mainTooltip
}

fun BeAbstractButton.updateActionEvent(e: AnActionEvent) {
    e.presentation.icon = tryGetPredefinedIcon()
    e.presentation.description = getButtonActionText();
    // The mnemonic is placed at shortcutIndex when it is 0 or more; for example, index 0 on
    // "Browse" marks 'B', and a negative index leaves the plain text without a mnemonic.
    e.presentation.setTextWithMnemonic { TextWithMnemonic.fromPlainText(e.presentation.description).let { mnemonic ->
        if (content.shortcutIndex.value >= 0) mnemonic.withMnemonicIndex(content.shortcutIndex.value) else mnemonic
    } }
    e.presentation.isEnabled = enabled.value
}

fun BeAbstractButton.update(action: Action) {
    action.isEnabled = enabled.value
    action.putValue(Action.NAME, content.getLabelText())
}

fun BeAbstractButton.getButtonActionText(): String {
    val content = content
    // Falls back from the simple text to the button tooltip and then to the content tooltip,
    // returning "" when all of them are empty or null.
    return content.getSimpleText().ifEmpty {
        (tooltip.value ?: "").ifEmpty {
            content.tooltip.value ?: ""
        }
    }
}

fun BeButton.addMouseListener(button: JComponent) {
    // Screen coordinates of the last click are written here for the model to read.
    val clientBounds = screenPositionModel.clientBounds

    button.addMouseListener(object : MouseAdapter() {
        override fun mouseEntered(e: MouseEvent?) {
            isMouseOver.value = true;
        }

        override fun mouseExited(e: MouseEvent?) {
            isMouseOver.value = false;
        }

        override fun mousePressed(e: MouseEvent?) {
        }

        override fun mouseClicked(e: MouseEvent?) {
            // The bounds are set before the click fires, so model handlers can already read where
            // the button sits on screen; a source that is not a Component stores null.
            clientBounds.set(((e?.source as? Component)?.let { component ->
                Rectangle(
                    component.locationOnScreen,
                    component.size
                )
            })?.toModel())
            action.click.fire()
        }
    })
}
