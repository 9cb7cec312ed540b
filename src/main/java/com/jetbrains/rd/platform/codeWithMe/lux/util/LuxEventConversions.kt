package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxInputMethodEventType
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxMouseWheelEvent
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowEventType
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString

// Input events of a client turned into AWT events of the host window [target] shows them in.
// [clientId] is the client the event comes from; the caller dispatches the result under it.

/** A key event, aimed at the component of [target] that has (or last had) the focus. */
fun fromLx(e: LxKeyEvent, clientId: ClientId, target: Window): KeyEvent {
  val source: Component = target.mostRecentFocusOwner ?: target
  val now = System.currentTimeMillis()
  return when (e.type) {
    LxKeyEventType.Pressed -> KeyEvent(source, KeyEvent.KEY_PRESSED, now, e.modifiers, e.keyCode, e.keyChar, e.keyLocation)
    LxKeyEventType.Released -> KeyEvent(source, KeyEvent.KEY_RELEASED, now, e.modifiers, e.keyCode, e.keyChar, e.keyLocation)
    // AWT requires typed events to carry no key code and no location
    LxKeyEventType.Typed -> KeyEvent(source, KeyEvent.KEY_TYPED, now, e.modifiers, KeyEvent.VK_UNDEFINED, e.keyChar, KeyEvent.KEY_LOCATION_UNKNOWN)
  }
}

/**
 * A mouse event on [target]. With [fromScreen] the position is taken from the event's screen coordinates, otherwise
 * from its coordinates in the window. [refEvent], the host event this one answers, gives its time.
 */
fun fromLx(e: LxMouseEventBase, clientId: ClientId, target: Window, fromScreen: Boolean, refEvent: MouseEvent?): MouseEvent {
  val time = refEvent?.`when` ?: System.currentTimeMillis()
  var x = e.x
  var y = e.y
  if (fromScreen && target.isShowing) {
    val origin = target.locationOnScreen
    x = e.xAbs - origin.x
    y = e.yAbs - origin.y
  }
  if (e is LxMouseWheelEvent) {
    return MouseWheelEvent(target, MouseEvent.MOUSE_WHEEL, time, e.modifiers, x, y, e.xAbs, e.yAbs, e.clickCount, e.popupTrigger,
                           e.scrollType, e.scrollAmount, e.wheelRotation, e.preciseWheelRotation)
  }
  val id = when (e.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Wheel -> MouseEvent.MOUSE_WHEEL
  }
  return MouseEvent(target, id, time, e.modifiers, x, y, e.xAbs, e.yAbs, e.clickCount, e.popupTrigger, e.button)
}

/** Composed text of an input method, for the component of [target] that has the focus. */
fun fromLx(e: LxInputMethodEvent, clientId: ClientId, target: Window): InputMethodEvent {
  val source: Component = target.mostRecentFocusOwner ?: target
  val text = e.text?.let { if (it.isEmpty()) null else AttributedString(it).iterator }
  val caret = e.caretPos?.let { TextHitInfo.leading(it) }
  val id = when (e.type) {
    LxInputMethodEventType.TextChanged -> InputMethodEvent.INPUT_METHOD_TEXT_CHANGED
    LxInputMethodEventType.CaretPositionChanged -> InputMethodEvent.CARET_POSITION_CHANGED
  }
  return InputMethodEvent(source, id, text, if (text == null) 0 else e.committedCount, caret, caret)
}

/** A window event of [target]; [resolveWindow] finds the host window the event's opposite window stands for. */
fun fromLx(e: LxWindowEvent, clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): WindowEvent {
  val id = when (e.type) {
    LxWindowEventType.Activated -> WindowEvent.WINDOW_ACTIVATED
    LxWindowEventType.Deactivated -> WindowEvent.WINDOW_DEACTIVATED
    LxWindowEventType.GainedFocus -> WindowEvent.WINDOW_GAINED_FOCUS
    LxWindowEventType.LostFocus -> WindowEvent.WINDOW_LOST_FOCUS
  }
  return WindowEvent(target, id, resolveWindow(e.opposite))
}
