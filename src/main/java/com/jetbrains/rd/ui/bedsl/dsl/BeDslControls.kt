/*
 * Builds checkbox, icon and text box controls of the model and ties each to a reactive property
 * for the given lifetime. Each builder first sets the control's common settings through beInit. It
 * then copies the source value into the control before advising on changes, so the control starts
 * in step with its source. The checkbox and text box sync both ways, while the icon only follows
 * its source.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

/** A checkbox described by [text], checked exactly when [property] is true, both ways. */
fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime, id: String? = ""): BeCheckbox =
  BeCheckbox(label(text)).apply {
    beInit(id)
    // One flag is shared by both listeners, so a change written by one listener does not bounce
    // back through the other.
    val flag = UpdateFlag()
    this.property.value = property.value
    property.change.advise(lifetime) { v -> flag.ignoreOnReentrancy { this.property.value = v } }
    // The control's value may be null, and the comparison turns null into false for the source.
    this.property.change.advise(lifetime) { v -> flag.ignoreOnReentrancy { property.value = v == true } }
  }

/** An icon showing the current icon of [icon]. */
fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon().apply {
  beInit()
  // Advising a property runs the handler at once with its current icon, so the control shows it
  // right away; a null icon clears it.
  icon.advise(lifetime) { this.icon.value = it?.toModel() }
}

/** A single-line text box whose text is bound both ways to [property]. */
fun textBox(property: IProperty<String>, lifetime: Lifetime, id: String? = "",
            updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged): BeTextBox =
  BeTextBox(BeTextBoxSettings(updateSourceTrigger)).apply {
    beInit(id)
    placeholder.value = ""
    validationResult.set(ValidationResult())
    validationStyle.set(ValidationStyle.Border)
    settings.textSettings.fontStyle.set(BeFontStyle.DEFAULT)
    settings.textSettings.fontSize.set(BeFontSize.DEFAULT)
    settings.readonly.value = false
    settings.useCamelHumps.value = false
    // Copies the source text into the control first, then keeps both sides in step.
    property.bind(lifetime, text)
  }
