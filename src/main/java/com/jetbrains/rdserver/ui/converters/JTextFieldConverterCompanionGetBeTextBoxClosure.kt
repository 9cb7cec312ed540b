/*
 * Copies a BeTextBox's current text into a Swing JTextField, runs the optional before and after
 * hooks from TrackOptions around the copy, and guards the update with a shared UpdateFlag.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import javax.swing.JTextField

internal class JTextFieldConverterCompanionGetBeTextBoxClosure(
    private val textChange: UpdateFlag,
    private val trackOptions: TrackOptions,
    private val component: JTextField,
    private val beTextBox: BeTextBox
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Runs under textChange's reentrancy guard, so a nested call caused by this write is
        // ignored.
        textChange.ignoreOnReentrancy {
            trackOptions.beforeModelChange?.invoke()

            // Prefer the provided text field, falling back to the converted component
            val modelComponent = trackOptions.modelChangeComponentProvider?.invoke() as? JTextField
            val textField = modelComponent ?: component

            // Reads the box's current model value, not the invoke argument.
            textField.text = beTextBox.text.value
            trackOptions.afterModelChange?.invoke()
        }
    }
}
