/*
 * Fills a horizontal grid row with two columns in order: a Fill-sized cell from the previous
 * element or a label, then an arrow button bound to the captured lifetime.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BeWizardPopupContentProviderGetPopupLineLastElementClosure(private val previousElement: BeControl?, private val lifetime: Lifetime) : (HorizontalGridBuilder) -> Unit {
	override fun invoke(horizontalGrid: HorizontalGridBuilder) {
		horizontalGrid.column(BeSizingType.Fill, code = LastElementLabel(previousElement))
		horizontalGrid.column(code = LastElementArrowButton(lifetime))
	}
}
