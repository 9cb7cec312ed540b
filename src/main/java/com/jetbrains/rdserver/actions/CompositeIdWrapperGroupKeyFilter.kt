/*
 * Predicate that is true only for values equal to CompositeIdWrapperGroupKey.
 */
package com.jetbrains.rdserver.actions

private object CompositeIdWrapperGroupKeyFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == CompositeIdWrapperGroupKey
    }
}
