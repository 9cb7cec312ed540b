/*
 * Builds the remote UI model for the top part of an implementation view. It creates a vertical
 * grid whose first content is the component's converted single-entry panel. It then registers a
 * tracker on the file chooser combo box, so that a change of the named property runs
 * ImplementationViewComponentConverterConvert111, which rebuilds the grid's content from the combo
 * box. The grid is built before tracking starts, because the callback needs it as its target.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

internal class ImplementationViewComponentConverterConvert11(
    private val component: ImplementationViewComponent,
    private val trackOptions: TrackOptions,
    private val lifetime: Lifetime,
) : () -> BeControl {

    companion object {
        private val propertyName: String = decode("", 21)

        // XOR decoding against a fixed 7-entry key table
        private fun decode(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            val table = intArrayOf(50, 45, 104, 97, 53, 74, 99)
            for (i in chars.indices) {
                chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
            }
            return String(chars).intern()
        }
    }

    override fun invoke(): BeControl {
        val verticalGridBuilder = verticalGrid {
            ImplementationViewComponentConverterConvert11Dynamic(component, trackOptions, lifetime)(this)
        }
        // The `!!` throws if the component has no file chooser combo box, so this converter
        // requires one to be present.
        val fileChooserComboBox = component.fileChooserComboBox!!
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
            fileChooserComboBox,
            propertyName, trackOptions, lifetime,
            ImplementationViewComponentConverterConvert111(fileChooserComboBox, verticalGridBuilder, trackOptions, lifetime),
        )
        return verticalGridBuilder
    }
}
