/*
 * Captures one insertion event as a suspend lambda object, so that the binding's background
 * handler runs later, in whichever coroutine invokes the closure.
 */
package com.jetbrains.rdserver.projectView

/**
 * Passes inserted tree nodes on to [BackendProjectViewPaneBinding.treeNodesInsertedBackground].
 */
internal class BackendProjectViewPaneBindingTreeNodesInsertedClosure(private val binding: BackendProjectViewPaneBinding,
                                                                     private val node: Any?,
                                                                     private val isLeaf: Boolean,
                                                                     private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // Forwards the captured values unchanged, so each call to invoke repeats the handler call
        // with the same node and child list.
        binding.treeNodesInsertedBackground(node, isLeaf, children)
    }
}
