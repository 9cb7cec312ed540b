/*
 * Folds every view of an iterable into one optional property each time it is invoked, ignoring the
 * event argument.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.OptProperty

private class FoldInvoker<T : Any>(
    private val receiver: Iterable<IOptPropertyView<T>>,
    private val initial: T,
    private val property: OptProperty<T>,
    private val func: (T, T?) -> T
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        // Unset views pass null to func, so func decides how missing values combine with the
        // accumulator.
        val out = receiver.fold(initial) { acc, elem ->
            func.invoke(
                acc,
                elem.valueOrNull
            )
        }
        property.set(out)
    }
}
