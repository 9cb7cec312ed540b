/*
 * Identity mapping that returns each BeControl unchanged, typed as nullable.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl

internal object JComboBoxConverterGetNonEditableComboboxClosure2 : (BeControl) -> BeControl? {
    override fun invoke(control: BeControl): BeControl? = control
}
