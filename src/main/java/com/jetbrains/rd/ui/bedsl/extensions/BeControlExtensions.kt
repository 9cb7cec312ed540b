/*
 * Connects the model's focus signal to Swing focus and maps booleans onto the model's visible
 * property. bindFocus only moves model focus requests into a component. bindFocusBothWays also
 * fires the signal when the component gains focus, and uses a flag so the focus it requests itself
 * is not sent back to the model.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.intellij.openapi.wm.IdeFocusManager
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

fun <TModel : BeControl, TControl : JComponent> TModel.bindFocus(lifetime: Lifetime, component: TControl, afterFocused: ((TModel, TControl) -> Unit)? = null) {
  this.focus.advise(lifetime) {
    val focusManager = IdeFocusManager.getGlobalInstance()
    // Runs only after pending focus transfers finish, and then on a later event-queue turn;
    // afterFocused runs even when no focus target is found.
    focusManager.doWhenFocusSettlesDown {
      SwingUtilities.invokeLater {
        val focusTarget = focusManager.getFocusTargetFor(component)
        focusTarget?.requestFocusInWindow()
        afterFocused?.invoke(this, component)
      }
    }
  }
}

fun BeControl.bindFocusBothWays(lifetime: Lifetime, component: Component) {
  var signalEnabled = true

  this.focus.advise(lifetime) {
    if (!component.hasFocus()) {
      // Cleared so the focusGained caused by this request does not fire the signal back; it is
      // restored on a later event-queue turn.
      signalEnabled = false

      component.requestFocusInWindow()

      SwingUtilities.invokeLater {
        signalEnabled = true
      }
    }
  }

  val listener = object : FocusAdapter() {
    override fun focusGained(e: FocusEvent?) {
      if (signalEnabled && component.hasFocus()) {
        this@bindFocusBothWays.focus.fire(Unit)
      }
    }
  }

  // The listener is added only if the lifetime is still alive, and removed when it ends.
  lifetime.bracketIfAlive({ component.addFocusListener(listener) },
                          { component.removeFocusListener(listener) })
}

fun BeControl.setVisibility(isVisible: Boolean, invisibleState: ControlVisibility = ControlVisibility.Hidden) =
  this.visible.set(if (isVisible) ControlVisibility.Visible else invisibleState)

fun BeControl.withVisibility(isVisible: Boolean, invisibleState: ControlVisibility = ControlVisibility.Hidden): BeControl = this.apply { setVisibility(isVisible, invisibleState) }
