/*
 * Selects all of the control's text and moves the caret to the end of the model's current text.
 */
package com.jetbrains.rd.ui.bindable.views.customControls

import com.jetbrains.ide.model.uiautomation.BeTextBox

internal object TextBoxControlJbInitClosure7 : (BeTextBox, TextBoxControlJb) -> Unit {
    override fun invoke(m: BeTextBox, control: TextBoxControlJb) {
        control.selectAll()
        control.caretPosition = m.text.value.length
    }
}
