/*
 * Fills a horizontal grid with a single column whose content comes from
 * ImplementationViewComponentConverterConvertClosure1x1x1x1x1 applied to the combo box, passing
 * the track options and lifetime through.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.intellij.openapi.ui.ComboBox
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions

internal class ImplementationViewComponentConverterConvert1111(
    private val fileChooserComboBox: ComboBox<ImplementationViewComponent.FileDescriptor>,
    private val trackOptions: TrackOptions,
    private val lifetime: Lifetime,
) : (HorizontalGridBuilder) -> Unit {

    override fun invoke(horizontalGrid: HorizontalGridBuilder) {
        // Fill sizing gives this only column the remaining width of the row.
        horizontalGrid.column(BeSizingType.Fill) {
            ImplementationViewComponentConverterConvertClosure1x1x1x1x1(fileChooserComboBox, trackOptions, lifetime)()
        }
    }
}
