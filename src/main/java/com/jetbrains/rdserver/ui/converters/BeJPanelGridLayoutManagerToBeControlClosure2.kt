/*
 * Maps an integer to a CharSequence chosen by whether the value is positive.
 */
package com.jetbrains.rdserver.ui.converters

internal object BeJPanelGridLayoutManagerToBeControlClosure2 : (Int) -> CharSequence {
    override operator fun invoke(value: Int): CharSequence {
        return when (value > 0) {
            true -> ""
            else -> ""
        }
    }
}
