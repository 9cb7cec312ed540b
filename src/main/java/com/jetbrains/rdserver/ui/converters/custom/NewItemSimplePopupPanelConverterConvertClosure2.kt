package com.jetbrains.rdserver.ui.converters.custom

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

// Moves the selection to the next line, wrapping around to the first one
internal class NewItemSimplePopupPanelConverterConvertClosure2(private val items: List<BeTreeGridLine>) : () -> Unit {
    override fun invoke() {
        val selectedIndex = items.indexOfFirst { it.isSelected.value }
        if (selectedIndex >= 0) {
            items[selectedIndex].isSelected.value = false
            items[if (selectedIndex == items.size - 1) 0 else selectedIndex + 1].isSelected.value = true
        }
    }
}
