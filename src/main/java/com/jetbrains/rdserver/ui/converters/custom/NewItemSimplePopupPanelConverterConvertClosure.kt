package com.jetbrains.rdserver.ui.converters.custom

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

// Moves the selection to the previous line, wrapping around to the last one
internal class NewItemSimplePopupPanelConverterConvertClosure(private val items: List<BeTreeGridLine>) : () -> Unit {
    override fun invoke() {
        val selectedIndex = items.indexOfFirst { it.isSelected.value }
        if (selectedIndex >= 0) {
            items[selectedIndex].isSelected.value = false
            items[if (selectedIndex == 0) items.size - 1 else selectedIndex - 1].isSelected.value = true
        }
    }
}
