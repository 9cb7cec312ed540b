/*
 * Declares a message bus topic that reports when a project view pane binding changes the node
 * selected in its model.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.util.messages.Topic
import org.jetbrains.annotations.ApiStatus

/**
 * Listener for changes in Project View pane bindings.
 */
@ApiStatus.Internal
@ApiStatus.Experimental
interface BackendProjectViewBindingListener {
  fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>)

  companion object {
    // NONE keeps messages on the application bus rather than passing them on to child buses.
    @Topic.AppLevel
    val TOPIC: Topic<BackendProjectViewBindingListener> = Topic(
      BackendProjectViewBindingListener::class.java,
      Topic.BroadcastDirection.NONE,
      true
    )
  }
}
