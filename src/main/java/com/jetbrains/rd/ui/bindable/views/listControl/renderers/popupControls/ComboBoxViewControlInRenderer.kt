/*
 * Renders a combo box cell as its selected value followed by a down-arrow icon; in an editing cell
 * a press opens the base class's popup list, and a choice from it is written back to the model.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers.popupControls

import com.intellij.icons.AllIcons
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdMultiRenderer
import net.miginfocom.swing.MigLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JTable

/**
 * The value column grows and the arrow column keeps its minimum size, with a 1 px gap before and 5
 * px after.
 */
class ComboBoxViewControlInRenderer(model: BeComboBox) : ControlWithPopupInRenderer(MigLayout("ins 0, gap 0, fill", "1[grow][min!]5"), model) {
    private val myIcon = JLabel(AllIcons.General.ArrowDown)

    var icon: Icon
        get() = myIcon.icon
        set(value) {
            myIcon.icon = value
        }

    init {
        isOpaque = false
    }

    override fun setValue(value: BeControl, settings: RdCellSettings) {
        super.setValue(value, settings)
        // Re-added after each value because super.setValue removes every child, which keeps the
        // arrow in the second column.
        add(myIcon)
    }

    fun init(model: BeComboBox, table: JTable?, clickCount: Int, settings: RdCellSettings) {
        // Copies the popup's selection into the model, shows that element with the caller's editor
        // flag kept, then ends table editing.
        mySetItemChosen = {
            model.selectedIndex.set(myList.selectedIndex)
            val element = model.values[model.selectedIndex.value]
            setValue(element, RdCellSettings(false, true, true, false, settings.isEditor, false))

            RdMultiRenderer.stopEditing(table)
        }
        // Preselects the current value in the popup list.
        myList.selectedIndex = model.selectedIndex.value
        init(model, settings.isEditor, clickCount, model.values as List<BeControl>)
        // Guards against an index outside the values, in which case no value is shown.
        if (model.selectedIndex.value >= 0 && model.selectedIndex.value < model.values.size) {
            val value = model.values[model.selectedIndex.value]
            setValue(value, settings)
        }
    }

}
