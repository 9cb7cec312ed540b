/*
 * Captures one removal event as a suspend lambda object, so that the binding's background handler
 * runs later, in whichever coroutine invokes the closure.
 */
package com.jetbrains.rdserver.projectView

/**
 * Passes removed tree nodes on to [BackendProjectViewPaneBinding.treeNodesRemovedBackground].
 */
internal class BackendProjectViewPaneBindingTreeNodesRemovedClosure(private val binding: BackendProjectViewPaneBinding,
                                                                    private val node: Any?,
                                                                    private val isLeaf: Boolean,
                                                                    private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // Forwards the node, leaf flag and children exactly as they were captured at construction.
        binding.treeNodesRemovedBackground(node, isLeaf, children)
    }
}
