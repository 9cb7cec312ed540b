/*
 * Renders a menu item cell as its header, or a BeSpacer when no header is set, followed by a
 * down-arrow icon; in an editing cell a press opens its inner menu items as a popup list.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers.popupControls

import com.intellij.icons.AllIcons
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMenuItem
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdMultiRenderer
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.util.reactive.valueOrDefault
import javax.swing.JLabel
import javax.swing.JTable

/**
 * Two columns, as in the combo box cell, with the 1 and 5 gaps passed through JBUI.scale.
 */
class MenuViewControlInRenderer(model: BeMenuItem) : ControlWithPopupInRenderer(BeComponents.getMigLayout { it.columnConstraints = "${JBUI.scale(1)}[grow][min!]${JBUI.scale(5)}" }, model) {
    private val myIcon = JLabel(AllIcons.General.ArrowDown)

    init {
        isOpaque = false
    }

    override fun setValue(value: BeControl, settings: RdCellSettings) {
        super.setValue(value, settings)
        add(myIcon)
    }

    fun init(model: BeMenuItem, table: JTable?, clickCount: Int, settings: RdCellSettings) {
        // A choice leaves the header unchanged; it is redrawn with the caller's settings and false
        // as the fourth argument, then table editing stops.
        mySetItemChosen = {
            val rdCellSettings = RdCellSettings(settings.isEnabled, settings.isSelected, settings.hasFocus, false, settings.isEditor)
            setValue(model.header.valueOrDefault(BeSpacer()), rdCellSettings)
            RdMultiRenderer.stopEditing(table)
        }
        // When innerMenuItems has no value, the list model stays as it was.
        init(model, settings.isEditor, clickCount, model.innerMenuItems.valueOrNull)
        setValue(model.header.valueOrDefault(BeSpacer()), settings)
    }
}
