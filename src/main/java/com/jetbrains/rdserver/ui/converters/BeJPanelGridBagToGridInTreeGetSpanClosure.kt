/*
 * Counts how many cells a component at index i spans, stopping at the next non-null entry or at
 * the end.
 */
package com.jetbrains.rdserver.ui.converters

internal object BeJPanelGridBagToGridInTreeGetSpanClosure : (Int, List<Any?>, Int) -> Int {
    override fun invoke(i: Int, components: List<Any?>, stringCount: Int): Int {
        // For [A, null, null, B] with i = 0, dropping one entry leaves B at index 2, so the span
        // is 3.
        val nextDrop = components.drop(i + 1).indexOfFirst { it != null }
        return when {
            nextDrop >= 0 -> nextDrop + 1
            else -> stringCount - i // to cover the rest
        }
    }
}
