/*
 * Builds the client's model of the implementations popup as a vertical grid with no margins. Its
 * rows come from a closure that holds the component, the options and the lifetime.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions

/** The implementations popup for the client: the chosen implementation's header and chooser above its text. */
internal class ImplementationViewComponentConverter : RdConverter<ImplementationViewComponent> {
  /**
   * The rows get the same trackOptions and lifetime, so nested controls stay in step exactly as
   * long as this grid.
   */
  override fun convert(component: ImplementationViewComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    verticalGrid(BeMarginType.None, ImplementationViewComponentConverterConvertClosure(component, trackOptions, lifetime))
}
