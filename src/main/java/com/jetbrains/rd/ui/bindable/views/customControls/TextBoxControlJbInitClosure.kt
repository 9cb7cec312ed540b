/*
 * Copies user edits from the text control into the text box model: it syncs the text, then the
 * caret, then logs a typing event. A cookie flag on the control blocks nested syncs while one is
 * running.
 */
package com.jetbrains.rd.ui.bindable.views.customControls

import com.jetbrains.ide.model.uiautomation.BeEventType
import com.jetbrains.ide.model.uiautomation.BeStringData
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationTrigger

internal class TextBoxControlJbInitClosure(private val control: TextBoxControlJb, private val model: BeTextBox) : (Boolean) -> Unit {
    override fun invoke(`do not use`: Boolean) {
        // While the cookie is set, a sync is already in progress, so a nested call returns here
        // instead of writing the model again.
        if (control.localCookie) return
        control.localCookie = true

        // Text is copied only under the TextChanged trigger and only when it actually differs, so
        // revalidation fires once per real change.
        if (model.settings.updateSourceTrigger == UpdateSourceTrigger.TextChanged && model.text.value != control.text) {
            model.text.set(control.text)
            model.revalidate.fire(ValidationTrigger.ValueChanged)
        }

        model.settings.caret.value = control.caretPosition
        control.logEvent(model, BeEventType.TYPING, BeStringData(control.text))

        control.localCookie = false
    }
}
