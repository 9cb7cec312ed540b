/*
 * A deferred action that, when invoked, writes one node's selected flag into the object reached
 * through node.line(). Unlike the expand action, it does not skip the root node.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger

import javax.swing.tree.DefaultMutableTreeNode

internal class BeTreeAndTableListenersSendSelectionToModelUpdateModelSelectionClosure1x1(
        private val logger: Logger,
        private val node: DefaultMutableTreeNode,
        private val isSelected: Boolean) : () -> Unit {
    override fun invoke() {
        if (logger.isTraceEnabled) {
            logger.trace("updateModelSelection set (${node.toLog()}), isSelected: $isSelected")
        }

        node.line().isSelected.set(isSelected)
    }
}
