package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.codeWithMe.model.RdProjectViewDndAction
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

private val LOG = Logger.getInstance("#com.jetbrains.thinclient.projectView.dnd")

/**
 * Sends a drop on a host pane to the host. The pane model's drop call carries item ids only, so moving or copying
 * the pane's own items is sent; files from the client machine are not accepted by it and are only logged.
 */
internal fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  when (action) {
    is DndItemsInsideSelf -> pane.binding.model.dnd.start(
      RdProjectViewDndAction(action.ids, action.targetId, action.actionType, action.orderType ?: RdDndOrderType.Into))
    else -> LOG.warn("The pane ${pane.id} takes no drop of ${action::class.simpleName}")
  }
}
