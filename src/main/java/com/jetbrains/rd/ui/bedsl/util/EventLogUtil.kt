/*
 * Applies a recorded BeEvent to a control and returns true once it has been applied; a typing
 * event replaces the control's editable text with the event's string.
 */
package com.jetbrains.rd.ui.bedsl.util

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithEditableText
import com.jetbrains.ide.model.uiautomation.BeEvent
import com.jetbrains.ide.model.uiautomation.BeEventType
import com.jetbrains.ide.model.uiautomation.BeStringData

fun BeControl.execute(event: BeEvent): Boolean {
  when (event.type) {
    BeEventType.TYPING -> {
      // These asserts run only with JVM assertions enabled; without them, a wrong control or data
      // type fails at the casts with ClassCastException.
      assert(this is BeControlWithEditableText)
      assert(event.data is BeStringData)
      (this as BeControlWithEditableText).text.value = (event.data as BeStringData).data
    }
    BeEventType.POSITION_CHANGED -> TODO()
    BeEventType.CLICK -> TODO()
    BeEventType.RIGHT_CLICK -> TODO()
    BeEventType.FOCUS_GAINED -> TODO()
    BeEventType.FOCUS_LOST -> TODO()
    BeEventType.SELECTION_CHANGED -> TODO()
    BeEventType.SHORTCUT_PRESSED -> TODO()
    BeEventType.VALIDATE -> TODO()
    BeEventType.DOUBLE_CLICK -> TODO()
  }
  return true
}
