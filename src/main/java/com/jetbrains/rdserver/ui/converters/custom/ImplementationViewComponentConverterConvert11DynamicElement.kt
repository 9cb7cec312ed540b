/*
 * Converts the component's single-entry panel into a remote control model with the shared track
 * options and lifetime, then wraps it using withMargin with three values of 5.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

internal class ImplementationViewComponentConverterConvert11DynamicElement(
    private val component: ImplementationViewComponent,
    private val trackOptions: TrackOptions,
    private val lifetime: Lifetime,
) : () -> BeControl {

    override fun invoke(): BeControl {
        return component.singleEntryPanel.toBeModel(trackOptions, lifetime).withMargin(5, 5, 5)
    }
}
