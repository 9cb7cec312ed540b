package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import javax.swing.JComboBox

internal class JComboBoxConverterGetNonEditableComboboxClosure(val trackOptions: TrackOptions,
                                                               val component: JComboBox<*>,
                                                               val items: List<BeControl>) : (BeControl) -> Unit {

    override fun invoke(value: BeControl) {
        if (!trackOptions.modelChangeTrack) return

        trackOptions.beforeModelChange?.invoke()
        // Falls back to the converted component when the provider yields nothing usable as a combo box
        ((trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>)
                ?: component).selectedIndex = items.indexOf(value)
        trackOptions.afterModelChange?.invoke()
    }
}
