/*
 * Takes a column index and compares that column's weight from the converter with zero to pick the
 * CharSequence it returns.
 */
package com.jetbrains.rdserver.ui.converters

internal class BeJPanelGridBagToGridInTreeClosure(private val converter: BeJPanel.GridBagLayoutConverter) : (Int) -> CharSequence {
    override operator fun invoke(columnIndex: Int): CharSequence {
        return when {
            converter.getColumnWeight(columnIndex) > 0.0 -> ""
            else -> ""
        }
    }
}
