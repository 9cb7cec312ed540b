/*
 * A deferred action that, when invoked, writes one tree node's expanded flag into the object
 * reached through node.line(), logging the change at trace level first.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger

import javax.swing.tree.DefaultMutableTreeNode

internal class BeTreeAndTableListenersSendExpandToModelSetExpandedClosure1x1(private val node: DefaultMutableTreeNode,
                                   private val logger: Logger,
                                   private val isExpanded: Boolean) : () -> Unit {
    override fun invoke() {
        // the root node's expansion is never sent to the model
        if (node.isRoot) return

        // The guard keeps the log string from being built when tracing is off.
        if (logger.isTraceEnabled) {
            logger.trace("setExpanded (${node.toLog()}) : $isExpanded")
        }
        node.line().isExpanded.set(isExpanded)
    }
}
