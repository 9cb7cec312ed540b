/*
 * Adds exactly one row to the given vertical grid, holding the converted single-entry panel from
 * ImplementationViewComponentConverterConvert11DynamicElement. It supplies the initial content of
 * the grid that ImplementationViewComponentConverterConvert11 creates.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions

internal class ImplementationViewComponentConverterConvert11Dynamic(
    private val component: ImplementationViewComponent,
    private val trackOptions: TrackOptions,
    private val lifetime: Lifetime,
) : (VerticalGridBuilder) -> Unit {

    override fun invoke(verticalGrid: VerticalGridBuilder) {
        verticalGrid.row { ImplementationViewComponentConverterConvert11DynamicElement(component, trackOptions, lifetime)() }
    }
}
