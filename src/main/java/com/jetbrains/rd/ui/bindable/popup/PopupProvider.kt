/*
 * Turns a popup model into an IntelliJ JBPopup through an extension point, using the first
 * registered provider whose isApplicable accepts the model. Providers can build the popup with
 * createDefaultPopup, which wraps a Swing content component in an AbstractPopup configured from
 * the model's settings, title and toolbars. Escape is bound to cancel and Enter either closes the
 * popup OK or fires the model's accept signal, depending on closeOnEnter. Cancel requests are
 * routed through the model's result property, so the popup closes only after the model has set
 * CLOSE.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Pair
import com.intellij.ui.ActiveComponent
import com.intellij.ui.popup.AbstractPopup
import com.intellij.openapi.ui.popup.ActiveIcon
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bindable.findFirstFocusableControl
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.reactive.valueOrDefault

import java.awt.Component
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.awt.event.KeyEvent
import java.util.ArrayList

import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.KeyStroke

interface PopupProvider {
  companion object {
    val EP_NAME: ExtensionPointName<PopupProvider> = ExtensionPointName<PopupProvider>("com.intellij.rd.popupProvider")

    fun getPopup(lifetime: Lifetime, project: Project?, model: BeAbstractPopup): JBPopup? {
      // Picks the first provider in extension registration order whose isApplicable returns true
      // for this model.
      val provider = EP_NAME.findFirstSafe { it.isApplicable(model) }
      // Yields null when no registered provider accepts the model, so callers must handle a
      // missing popup.
      return provider?.getAbstractPopup(lifetime, project, model)
    }
  }

  fun isApplicable(model: BeAbstractPopup): Boolean

  fun getAbstractPopup(lifetime: Lifetime, project: Project?, model: BeAbstractPopup): JBPopup

  /**
   * Escape and a closing Enter are bound directly on the content component, while a non-closing
   * Enter goes into keyboardActions, which the popup only receives later through init.
   */
  private fun addChooserActions(content: JComponent, model: BeAbstractPopup, popup: AbstractPopup, keyboardActions: MutableList<Pair<ActionListener, KeyStroke>>) {
    val escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)
    registerClosePopupKeyboardAction(content, escapeKeyStroke, false, popup)
    if (model.settings.closeOnEnter) {
      val enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)
      registerClosePopupKeyboardAction(content, enterKeyStroke, true, popup)
    } else {
      val enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)
      // Enter leaves the popup open here and only signals the model, which decides what happens
      // next.
      registerKeyboardAction(enterKeyStroke, ActionListener { model.accept.fire() }, keyboardActions)
    }
  }

  private fun registerKeyboardAction(keyStroke: KeyStroke, actionListener: ActionListener,
                                     keyBoardActions: MutableList<Pair<ActionListener, KeyStroke>>) {
    // This only records the pair; nothing reacts to the key until the list is passed to the
    // popup's init.
    keyBoardActions.add(Pair.create(actionListener, keyStroke))
  }

  /**
   * When shouldPerformAction is true the key closes the popup with closeOk, otherwise it requests
   * cancel.
   */
  private fun registerClosePopupKeyboardAction(component: JComponent, keyStroke: KeyStroke, shouldPerformAction: Boolean, popup: AbstractPopup) {
    val action = object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) {
        if (shouldPerformAction) {
          popup.closeOk(null)
        }
        else {
          popup.cancel(null)
        }
      }
    }
    registerPopupKeyboardAction(component, keyStroke, action)
  }

  private fun registerPopupKeyboardAction(component: JComponent, keyStroke: KeyStroke, action: AbstractAction) {
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while focus is anywhere inside the
    // component, not only on the component itself.
    component.registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
  }

  /**
   * Returns the configured popup without showing it; lifetime scopes the title toolbar views built
   * from the model.
   */
  fun createDefaultPopup(lifetime: Lifetime, content: JComponent, model: BeAbstractPopup, project: Project?): AbstractPopup {
    return object : AbstractPopup() {
      init {
        // The popup may only close once the model reports CLOSE; otherwise the cancel request is
        // handed to the model as CANCEL (reset to NONE first so a repeated CANCEL is seen again) and vetoed.
        val cancelCallback = Computable<Boolean> {
          val valueOrNull = model.result.valueOrNull
          if (valueOrNull == DialogResult.CLOSE) {
            true
          } else {
            if (model.result.valueOrNull == DialogResult.CANCEL) {
              model.result.set(DialogResult.NONE)
            }
            model.result.set(DialogResult.CANCEL)
            false
          }
        }
        // Must be filled before the init call below, because the popup takes the list as an
        // argument there.
        val keyboardActions = ArrayList<Pair<ActionListener, KeyStroke>>()
        // Runs before init so that Escape and Enter are already bound and keyboardActions is
        // complete when the popup is configured.
        this@PopupProvider.addChooserActions(content, model, this, keyboardActions)

        val preferredFocusedComponent = findFirstFocusableControl(content)

        val requestFocus = model.settings.isFocused
        // When the model holds no focusable value, the popup is treated as not focusable.
        val focusable = model.focusable.valueOrDefault(false)
        val movable = model.settings.isMovable
        val resizable = model.settings.isResizable
        val title = model.title?.getText()
        val cancelOnClickOutside = model.settings.cancelOnClickOutside
        val listeners = mutableSetOf<JBPopupListener>()
        // Position is persisted only in SIZE_AND_POSITION mode; every other persistence mode
        // passes false.
        val persistPosition = model.settings.layoutPersistenceMode == DialogLayoutPersistenceMode.SIZE_AND_POSITION
        // The right title view is requested from the model each time getComponent is called, not
        // once up front.
        val rightTitle: ActiveComponent = object : ActiveComponent.Adapter() {
          override fun getComponent(): JComponent {
            return model.rightTitleToolbar.getView(lifetime)
          }
        }
        val cancelOnOtherWindowOpen = model.settings.cancelOnOtherWindowOpen
        // A zero-size empty icon is used, so the header shows no visible icon.
        val icon: ActiveIcon? = ActiveIcon(EmptyIcon.ICON_0)
        val cancelKeyEnabled = model.settings.cancelKeyEnabled
        val ignoreHeaderSizeInPositioning = model.settings.ignoreHeaderSizeInPositioning
        // Only MODAL counts as a modal context; any other modality passes false.
        val isModalContext = model.settings.modality == DialogModality.MODAL
        val ads = emptyArray<Component>()
        val advertiserName = model.settings.adText
        val adTextAlignment = 2

        // Arguments are positional and must follow the order of AbstractPopup.init; a blank ad
        // text is turned into null.
        init(project, content, preferredFocusedComponent, requestFocus,
             focusable, movable, null, resizable, title,
             cancelCallback, cancelOnClickOutside, listeners, persistPosition, rightTitle,
             null, null, cancelOnOtherWindowOpen, icon,
             cancelKeyEnabled, ignoreHeaderSizeInPositioning, true, null, 0f,
             null, true, isModalContext, ads,
             advertiserName?.takeUnless { it.isBlank() }, adTextAlignment, false, keyboardActions,
             model.leftTitleToolbar.getView(lifetime), null, false,
             true, true, null, model.settings.cancelOnWindowDeactivation, null)
      }
    }
  }
}
