/*
 * Turns a text field with extensions into a client text box. The text box itself comes from
 * JTextFieldConverter, and each of the field's extensions then becomes a toolbar button, placed
 * left or right by isIconBeforeText. A change to the field's variant property is tracked with a
 * closure that gets the text box, the field and the lifetime. Each button's click runs its
 * extension's action on this side for as long as the lifetime lasts.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.components.fields.ExtendableTextComponent
import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.ide.model.uiautomation.BeAbstractButton
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

/**
 * A text field with extensions becomes a text box whose buttons are the field's extensions: those before the text on
 * the left, the others on the right; the client's click on one runs the extension's action on the host.
 */
class ExtendableTextFieldConverter : RdConverter<ExtendableTextField> {
  override fun convert(component: ExtendableTextField, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val beTextBox = JTextFieldConverter.getBeTextBox(component, trackOptions, lifetime)
    updateIcons(beTextBox, component, lifetime)
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, VARIANT_PROPERTY, trackOptions, lifetime,
                                                               ExtendableTextFieldConverterConvertClosure(beTextBox, component, lifetime))
    return beTextBox
  }

  companion object {
    private const val VARIANT_PROPERTY = "JTextField.variant"

    fun updateIcons(beTextBox: BeTextBox, component: ExtendableTextField, lifetime: Lifetime) {
      // partition keeps the order within each side: extensions A before, B after, C before give
      // left [A, C] and right [B].
      val (before, after) = component.extensions.partition { it.isIconBeforeText }
      // Each call replaces both button lists as a whole rather than adding to them.
      beTextBox.leftActions.set(before.map { toButton(it, lifetime) })
      beTextBox.rightActions.set(after.map { toButton(it, lifetime) })
    }

    private fun toButton(extension: ExtendableTextComponent.Extension, lifetime: Lifetime): BeAbstractButton {
      val action = BeUserAction()
      // An extension without an action still gets a button, and clicking it does nothing.
      action.click.advise(lifetime) { extension.actionOnClick?.run() }
      // The tooltip serves both as the button's text and as its tooltip; a null tooltip gives an
      // empty text.
      return BeButton(action, label(extension.tooltip.orEmpty(), extension.getIcon(false)?.toModel()), BeButtonStyle.TOOLBAR).also {
        it.tooltip.set(extension.tooltip)
      }
    }
  }
}
