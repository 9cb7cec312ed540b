/*
 * Attaches IDE input handling to a BeControl model. Most functions wrap the control in a
 * BeBehaviorControl, build a listener for a keyboard shortcut, action id, popup or double-click,
 * and subscribe a callback to that listener's reaction for the given lifetime. Each listener is
 * then added to the wrapper's behavior list. Callers must keep the returned control, because it
 * may be a new wrapper rather than the receiver. When there is nothing to attach, the receiver
 * comes back unchanged.
 */
package com.jetbrains.rd.ui.bedsl

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.util.Pair
import com.intellij.ui.PopupHandler
import com.jetbrains.ide.model.uiautomation.BeActionIdListener
import com.jetbrains.ide.model.uiautomation.BeActionListener
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMouseAction
import com.jetbrains.ide.model.uiautomation.BeMouseListener
import com.jetbrains.ide.model.uiautomation.BePopupListener
import com.jetbrains.ide.model.uiautomation.BePositionData
import com.jetbrains.ide.model.uiautomation.BeShortcutListener
import com.jetbrains.rd.ui.bedsl.dsl.beInit
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.KeyStroke

// Wraps the control into a behavior control unless it already is one
private fun BeControl.getOrCreateBehaviorControl(): BeBehaviorControl = when(this) {
  is BeBehaviorControl -> this
  else -> BeBehaviorControl(this).apply { beInit(this@getOrCreateBehaviorControl) }
}

/**
 * A null or empty list returns the receiver unwrapped. Otherwise each KeyStroke's toString() text
 * becomes one shortcut listener with overrideDefault set to true.
 */
fun BeControl.withKeyboardActions(lifetime: Lifetime, keyBoardActions: List<Pair<ActionListener, KeyStroke>>?, content: JComponent?): BeControl {
  if (keyBoardActions.isNullOrEmpty()) {
    return this
  }
  val wrap = getOrCreateBehaviorControl()
  val behavior = wrap.behavior

  keyBoardActions.forEach { pair ->
    val listener = BeShortcutListener(listOf(pair.second.toString()), true)
    listener.reaction.advise(lifetime) {
      // The Swing listener receives a fresh ActionEvent whose source is content and whose command
      // string is null.
      pair.first.actionPerformed(ActionEvent(content, ActionEvent.ACTION_PERFORMED, null))
    }
    behavior.add(listener)
  }
  return wrap
}

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcutSet: ShortcutSet, overrideDefault: Boolean = true, applyAction: () -> Unit): BeControl {
  val wrap = getOrCreateBehaviorControl()
  val behavior = wrap.behavior
  // A ShortcutSet can hold several shortcuts. Its whole string presentation goes into a single
  // listener, so any of those shortcuts triggers applyAction.
  val listener = BeShortcutListener(shortcutSet.getStringPresentation(), overrideDefault)
  listener.reaction.advise(lifetime) {
    applyAction()
  }
  behavior.add(listener)
  return wrap
}

fun BeControl.withActionsFromComponent(lifetime: Lifetime, component: JComponent): BeControl {
  val actions = ActionUtil.getActions(component)
  if (actions.isEmpty()) {
    return this
  }
  val wrap = getOrCreateBehaviorControl()
  val actionManager = ActionManager.getInstance()

  // An action with a registered id gets an id listener. An action without an id falls back to a
  // shortcut listener with overrideDefault false, but only if it has shortcuts. Actions with
  // neither are skipped.
  actions.forEach { action ->
    val actionId = actionManager?.getId(action)
    val listener: BeActionListener? =
      if (!actionId.isNullOrEmpty()) {
        BeActionIdListener(actionId)
      }
      else {
        if (action.shortcutSet.shortcuts.isNotEmpty())
          BeShortcutListener(action.shortcutSet.getStringPresentation(), false)
        else null
      }

    if (listener != null) {
      val behavior = wrap.behavior

      listener.reaction.advise(lifetime) {
        // The event is built when the reaction fires, so the data context is read from the
        // component at that moment.
        action.actionPerformed(createEvent(component, action))
      }
      behavior.add(listener)
    }
  }
  return wrap
}

/**
 * The place is taken from the toolbar when the component is an ActionToolbarImpl; any other
 * component gets an empty place.
 */
internal fun createEvent(component: JComponent, action: AnAction): AnActionEvent =
  AnActionEvent.createFromDataContext(
    if (component is ActionToolbarImpl) component.place else "",
    action.templatePresentation,
    DataManager.getInstance().getDataContext(component))

fun BeControl.withPopupHandler(lifetime: Lifetime, component: JComponent, wrapClick: (Int, Int, () -> Unit) -> Unit): BeControl {
  // The wrapper is built before the listeners are checked. If no PopupHandler is found, the
  // receiver is returned instead.
  val wrap = getOrCreateBehaviorControl()
  val listeners = component.mouseListeners
  if (listeners.isEmpty()) {
    return this
  }
  // Only the first PopupHandler gets a listener, because the loop returns as soon as it handles
  // one.
  listeners.forEach { ml ->
    if (ml is PopupHandler) {
      val behavior = wrap.behavior

      val listener = BePopupListener()
      listener.reaction.advise(lifetime) { data ->
        val position = data as? BePositionData
        // A missing or non-position payload falls back to coordinates 0, 0.
        val x = position?.x ?: 0
        val y = position?.y ?: 0
        // wrapClick gets the coordinates and a thunk, so the caller decides whether and when the
        // popup is actually shown.
        wrapClick(x, y) {
          // The synthetic MouseEvent has its popupTrigger flag set to true and a click count of 1,
          // at the reported coordinates.
          ml.mouseClicked(MouseEvent(component, 0, 0, 0, x, y, 1, true, 2))
        }
      }
      behavior.add(listener)
      return wrap
    }
  }

  return this;
}

fun BeControl.withDoubleClick(lifetime: Lifetime, overrideDefault: Boolean = true, applyAction: () -> Unit): BeControl {
  val wrap = getOrCreateBehaviorControl()
  val behavior = wrap.behavior
  // overrideDefault is passed to the listener together with the DOUBLE_CLICK action.
  val listener = BeMouseListener(BeMouseAction.DOUBLE_CLICK, overrideDefault)
  listener.reaction.advise(lifetime) {
    applyAction()
  }
  behavior.add(listener)
  return wrap
}
