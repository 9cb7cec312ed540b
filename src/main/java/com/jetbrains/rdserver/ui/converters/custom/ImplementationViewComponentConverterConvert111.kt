/*
 * Runs when the tracked combo box property changes. It replaces the dynamic grid's element with a
 * horizontal grid built from the combo box, reusing the caller's track options and lifetime.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.intellij.openapi.ui.ComboBox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions

internal class ImplementationViewComponentConverterConvert111(
    private val fileChooserComboBox: ComboBox<ImplementationViewComponent.FileDescriptor>,
    private val dynamicContent: BeGrid,
    private val trackOptions: TrackOptions,
    private val lifetime: Lifetime,
) : (Any?) -> Unit {

    /**
     * The argument is ignored, so any property change causes a full rebuild from the combo box's
     * current state rather than an incremental update.
     */
    override fun invoke(it: Any?) {
        val visibleOrNull = NewItemSimplePopupPanelConverter.guardToken()
        // The visibility check only applies while the guard value is present
        if (visibleOrNull != null && !fileChooserComboBox.isVisible) return
        dynamicContent.setElement(
            horizontalGrid {
                ImplementationViewComponentConverterConvert1111(fileChooserComboBox, trackOptions, lifetime)(this)
            })
    }
}
